/*
 * Receives WeChat's callback intent, lets the WeChat API dispatch it to onResp, then finishes. A
 * pay response becomes a PayResultBean on EventBus, with status 1 for errCode 0 and 0 otherwise. A
 * sign-in code is sent to the server only while ACTION is WX_LOGIN. On success the user info is
 * updated and a WXLoginEvent is posted.
 */
package com.wellenix.boysansk.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heid.frame.base.NetView
import com.heid.frame.data.api.BaseModel
import com.heid.frame.dialog.LoadingDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wellenix.boysansk.App
import com.wellenix.boysansk.data.bean.WxLoginBean
import org.greenrobot.eventbus.EventBus

/** Where WeChat delivers its answers (sign-in code or pay answer), then closes. */
open class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler, NetView {

    class WXLoginEvent

    override var loading: LoadingDialog? = null

    override fun host() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // errCode 0 is success; any other code, including a cancel, becomes status 0.
        if (resp is PayResp) EventBus.getDefault().post(WXPayEntryActivity.PayResultBean(if (resp.errCode == 0) 1 else 0))
        val code = (resp as? SendAuth.Resp)?.code
        // Failed or cancelled sign-ins carry a non-zero errCode and start no request.
        if (ACTION == WX_LOGIN && resp?.errCode == 0 && code != null) BaseModel(this).request {
            setCall(App.instance.apiServer.wxLogin(code))
            set_success { bean, _, _ ->
                App.instance.userInfo.update((bean as WxLoginBean).data)
                EventBus.getDefault().post(WXLoginEvent())
            }
        }
    }

    companion object {
        const val WX_LOGIN = "wx_login"

        /** What the next answer is for; set before sending the request. */
        var ACTION = ""
    }
}
