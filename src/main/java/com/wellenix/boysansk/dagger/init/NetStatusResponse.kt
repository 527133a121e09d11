/*
 * Implements ApiErrorHandler by showing a toast through MessageToaster for each failure kind: not
 * logged in, request error, server-side failure and expired token. Success does nothing.
 */
package com.wellenix.boysansk.dagger.init

import android.content.Context
import app.callback.ApiErrorHandler
import app.utils.MessageToaster
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean

class NetStatusResponse : ApiErrorHandler {
    override fun requestSuccess(context: Context, bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun notLogin(context: Context) {
        MessageToaster.show("请先登陆")
    }

    override fun requestError(context: Context, msg: String, e: Throwable?, requestTag: Any) {
        // When e is null, the safe call makes the template print the text null after "error msg:".
        MessageToaster.show("系统繁忙，请联系作者微信 wechat_demo,error msg:${e?.message}")
    }

    override fun requestFail(context: Context, bean: IBean?, code: Int, requestTag: Any) {
        MessageToaster.show(bean?.message)
    }

    override fun tokenOverdue(context: Context) {
        MessageToaster.show("登录状态已失效，请重新登入.")
    }

}
