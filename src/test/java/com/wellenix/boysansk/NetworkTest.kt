/*
 * Drives MainActivity against StubServer on port 8089 and checks two things: the home feed fills
 * the banner and stores the backend's messages in SpUtil, and failed requests reach the user as
 * toasts. Each test starts the server itself where it needs it, and @After stops it, so the
 * failure test can send its first request while nothing is listening.
 */
package com.wellenix.boysansk

import android.content.Intent
import app.utils.SpUtil
import com.heid.frame.data.api.BaseModel
import com.wellenix.boysansk.main.MainActivity
import com.wellenix.boysansk.main.home.web.WebActivity
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.waitFor

/** The home feed from the backend; how failed requests are shown. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @After fun stop() { StubServer.stop() }

    @Test
    fun homeFeedFillsBannerAndSavesMessages() {
        StubServer.start(8089)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = main.findViewById<Banner>(R.id.v_banner)!!
        waitFor { banner.imageViews.size == 2 }
        assertEquals("客服微信: stub_service", SpUtil.get().getString("auth_msg"))
        assertEquals(0, SpUtil.get().getInt("free_type", -1))

        // nextStartedActivity consumes each intent it returns, so the read after the second click
        // sees only the browser intent and not the WebActivity one.
        banner.imageViews[0].performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        banner.imageViews[1].performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://localhost:8089/files/guide.html", browser.dataString)
    }

    @Test
    fun failuresReachTheUser() {
        // No server has been started yet, so this first request cannot connect and must end in the
        // generic busy toast.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val api = App.instance.apiServer
        BaseModel(main).request { setCall(api.getParseContentInfo(4)) }
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("系统繁忙") == true }

        StubServer.start(8089)
        // With the server up, content 99 and user 0 are expected to come back as errors whose
        // exact texts appear as toasts.
        BaseModel(main).request { setCall(api.getParseContentInfo(99)) }
        waitFor { ShadowToast.getTextOfLatestToast() == "没有这个内容" }
        BaseModel(main).request { setCall(api.getUserInfo(0)) }
        waitFor { ShadowToast.getTextOfLatestToast() == "请先登陆" }
    }
}
