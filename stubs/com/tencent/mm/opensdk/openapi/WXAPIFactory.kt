// Stand-in for WeChat's com.tencent.mm.opensdk.openapi: answers come back to the app's wxapi activities.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import java.util.UUID

interface IWXAPIEventHandler {
    fun onReq(req: BaseReq?)
    fun onResp(resp: BaseResp?)
}

class IWXAPI(private val context: Context) {
    /**
     * Always true, unlike the SDK, which checks whether WeChat is on the device.
     */
    val isWXAppInstalled = true

    fun registerApp(appId: String?) = true

    /**
     * Opens the app's own wxapi activity, not WeChat: payments answer with payAnswer, and other
     * requests answer with a random code.
     */
    fun sendReq(req: BaseReq) = context.startActivity(Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
        if (req is PayReq) setClassName(context, "${context.packageName}.wxapi.WXPayEntryActivity")
            .putExtra("errCode", WXAPIFactory.payAnswer).putExtra("prepayId", req.prepayId)
        else setClassName(context, "${context.packageName}.wxapi.WXEntryActivity").putExtra("code", UUID.randomUUID().toString())
    })

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        val resp = intent.getStringExtra("code")?.let { SendAuth.Resp().apply { code = it } } ?: PayResp()
        resp.errCode = intent.getIntExtra("errCode", 0)
        handler.onResp(resp)
    }
}

object WXAPIFactory {
    /** Test hook: the errCode payments answer with; -2 is cancelled, a test sets 0 for paid. */
    var payAnswer = -2

    fun createWXAPI(context: Context, appId: String?) = IWXAPI(context)
}
