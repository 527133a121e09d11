/*
 * Tests the single and batch parse screens opened from Home, and the gates AdHelper puts in front
 * of downloads and parses. @Before writes three pages pv1..pv3, each titling a work and pointing
 * at pv.mp4, plus pu.html linking all three, then starts StubServer, enables ads with adTimes 2
 * and signs user 7 in. The single test downloads once past each gate in turn, changing AdHelper's
 * fields between downloads; the batch test checks the list's paging and the daily cap on its ad.
 */
package com.wellenix.boysansk.main.home.parse

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import app.utils.SpUtil
import com.heid.frame.dialog.LoadingDialog
import com.wellenix.boysansk.*
import com.wellenix.boysansk.data.bean.*
import com.wellenix.boysansk.main.MainActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import server.StubServer
import testutil.waitFor
import java.io.File

/** Single and batch parse from Home and the AdHelper rules of their gates; ads on (adTimes 2), signed in. */
@RunWith(RobolectricTestRunner::class)
class ParseLinkTest {
    private val base = "http://localhost:8089/files/"
    /**
     * The link sits inside other words, so the parse must pick the URL out of the share text.
     */
    private val share = "复制这段话 ${base}pv1.html 打开看看"
    private val video = File(StubServer.filesDir.apply { mkdirs() }, "pv.mp4")

    @Before fun start() {
        video.writeText("video")
        for (i in 1..3) File(video.parent, "pv$i.html").writeText("<title>作品</title><video src='pv.mp4'>")
        File(video.parent, "pu.html").writeText("<a href='pv1.html'><a href='pv2.html'><a href='pv3.html'>")
        StubServer.start(8089)
        AdHelper.init(App.instance.apiServer, AppAdsBean.DataBean(AppAdsBean.Ads("1", "2", "3", "4"), true, 2, "")) {}
        App.instance.userInfo.update(AppUserInfoBean.DataBean(7, "u", ""))
    }

    /**
     * AdHelper's fields are static state, so ads are switched off here to keep them out of later
     * tests.
     */
    @After fun stop() { StubServer.stop(); AdHelper.adsEnabled = false }

    private fun Activity.tv(id: Int) = findViewById<TextView>(id)!!

    /**
     * Types the share text into Home's link field, taps the given button and builds the
     * ParseLinkActivity it started.
     */
    private fun open(button: Int) = Robolectric.buildActivity(MainActivity::class.java).setup().get().let {
        it.tv(R.id.v_link).text = share
        it.tv(button).performClick()
        Robolectric.buildActivity(ParseLinkActivity::class.java, shadowOf(it).nextStartedActivity).setup().get()
    }

    @Test fun parseAndDownloadPastEachGate() = with(AdHelper) {
        val a = open(R.id.v_start_parse)
        val saved = a.tv(R.id.v_saved)
        waitFor { "${a.tv(R.id.v_title).text}" == "作品" }
        assertEquals(1, tablePlaqueShowCount) // the single parse played its ad
        // Each call clears the label, taps download, lets gate answer whatever opened, and checks
        // the saved file holds the five bytes "video" served as pv.mp4.
        fun download(gate: () -> Unit = {}) {
            saved.text = ""
            a.tv(R.id.v_download).performClick()
            gate()
            waitFor { saved.text.isNotEmpty() }
            assertEquals("video", File("${saved.text}".removePrefix("已保存到 ")).readText())
        }
        // Ads on and signed in: OK on the dialog accepts the ad, whose stub video completes and
        // verifies before the download runs.
        download { ShadowDialog.getLatestDialog().findViewById<View>(R.id.v_ok)!!.performClick() }
        rewardCodeId = "" // the reward ad fails to load: the download goes on
        download { ShadowDialog.getLatestDialog().findViewById<View>(R.id.v_ok)!!.performClick() }
        // After the failed ad load, no loading dialog may be left on screen.
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })
        assertNotNull(App.instance.db.linkHistoryDao().findLink(share))
        showCount = 2
        download() // the day's ads used up
        showCount = 0
        App.instance.userInfo.logout()
        download { // signed out: no ad dialog but VIP, and paying downloads
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            val vip = shadowOf(a).nextStartedActivityForResult
            // 255 is the request code for the VIP screen; answering it with RESULT_OK lets the
            // download go on.
            assertEquals(255, vip.requestCode)
            shadowOf(a).receiveResult(vip.intent, Activity.RESULT_OK, null)
        }
        // With ads off, no gate appears at all.
        adsEnabled = false
        download()
    }

    @Test fun batchParseTwoPagesAdCappedDaily() = with(AdHelper) {
        val a = open(R.id.v_multi_parse)
        val list = a.findViewById<RecyclerView>(R.id.v_list)!!.adapter!!
        a.tv(R.id.v_parse).performClick()
        // An empty link field gives only this toast.
        assertEquals("请输入链接", ShadowToast.getTextOfLatestToast())
        a.tv(R.id.v_link).text = base + "pu.html"
        // The count starts at 1, so the one ad shown below brings it to 2.
        saveTablePlaqueShowCountByMulti(1)
        a.tv(R.id.v_parse).performClick()
        // The first page holds two of pu.html's three links; v_more loads the third and then hides
        // itself.
        waitFor { list.itemCount == 2 }
        a.tv(R.id.v_more).performClick()
        waitFor { list.itemCount == 3 && a.tv(R.id.v_more).visibility == View.GONE }
        assertEquals(2, tablePlaqueShowCountByMulti) // the ad played and counted
        a.tv(R.id.v_parse).performClick()
        waitFor { list.itemCount == 2 }
        assertEquals(2, tablePlaqueShowCountByMulti) // the day's cap skipped it
        // A last show time of 0 makes the getter report 0, so the stored count only holds for the
        // day of its last show.
        SpUtil.get().putLong("tablePlaque_last_time_by_multi", 0)
        assertEquals(0, tablePlaqueShowCountByMulti)
    }
}
