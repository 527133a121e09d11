/*
 * Checks sign-in, logout and VIP payment on the My tab. WXAPIFactory.payAnswer is set by the test,
 * and WXEntryActivity and WXPayEntryActivity are built from the intents the app starts. @After
 * puts payAnswer back to -2, so no later test inherits a paid answer.
 */
package com.wellenix.boysansk.main.my

import android.view.View
import android.widget.*
import app.utils.SpUtil
import androidx.recyclerview.widget.RecyclerView
import com.lucas.biz.dialog.PrivacyDialog
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wellenix.boysansk.*
import com.wellenix.boysansk.main.*
import com.wellenix.boysansk.main.my.vip.VipActivity
import com.wellenix.boysansk.wxapi.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import server.StubServer
import testutil.waitFor

/** Sign-in and logout, VIP pay, through the WeChat stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    @Before fun start() = StubServer.start(8089)
    @After fun stop() { StubServer.stop(); WXAPIFactory.payAnswer = -2 }

    @Test
    fun signInShowsNameThenLogoutForgetsUser() {
        // A stored auth message is what makes the contact entry visible, as checked below.
        SpUtil.get().putString("auth_msg", "客服")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.v_tab_my)!!.performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.v_contact)!!.visibility)
        val name = main.findViewById<TextView>(R.id.v_name)!!
        name.performClick()
        // Tapping the name first shows the privacy dialog, whose title comes from content 22.
        waitFor { getLatestDialog() is PrivacyDialog }
        assertEquals(StubServer.data["contents"].asJsonObject["22"].asJsonObject["title"].asString,
            getLatestDialog().findViewById<TextView>(R.id.v_title)!!.text.toString())
        getLatestDialog().findViewById<View>(R.id.v_confirm)!!.performClick()
        // Confirming starts WXEntryActivity, which must finish at once after handling the sign-in
        // answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().isFinishing)

        val user = App.instance.userInfo
        // The sign-in answer arrives from an io thread; wait until the user is stored and the
        // latest dialog is closed.
        waitFor { user.isLogin && !getLatestDialog().isShowing }
        assertEquals(user.currentUser().userName, name.text.toString())

        main.findViewById<View>(R.id.v_logout)!!.performClick()
        getLatestDialog().findViewById<View>(R.id.v_ok)!!.performClick()
        // After logout the name falls back to the sign-in prompt and no user remains.
        assertEquals("点击登陆", name.text.toString())
        assertFalse(user.isLogin)
    }

    /** Cancelled, or paid but unconfirmed: the screen stays; paid: it closes. */
    @Test
    fun vipClosesOnlyWhenPaid() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        waitFor { vip.findViewById<RecyclerView>(R.id.v_vip_list)!!.adapter!!.itemCount > 0 }
        // Three rounds: -2 is a cancel; 0 is a payment the server does not yet know of; 0 with
        // markPaid is the only round in which the screen must close.
        for ((code, paid) in listOf(-2 to false, 0 to false, 0 to true)) {
            WXAPIFactory.payAnswer = code
            vip.findViewById<View>(R.id.v_pay)!!.performClick()
            waitFor { shadowOf(vip).peekNextStartedActivity() != null }
            val answer = shadowOf(vip).nextStartedActivity
            // The server is told about the order by its prepay id with the "wx" prefix removed.
            if (paid) StubServer.markPaid(answer.getStringExtra("prepayId")!!.removePrefix("wx"))
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get().isFinishing)
            // In the unpaid rounds the condition below holds at once, so the sleep gives a wrong
            // late close time to show before the check passes.
            Thread.sleep(500)
            waitFor { vip.isFinishing == paid }
        }
        // The closing round leaves RESULT_OK for the screen that started VIP.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(vip).resultCode)
    }
}
