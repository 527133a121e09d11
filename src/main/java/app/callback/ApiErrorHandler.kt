package app.callback

import android.content.Context
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean

/** What the app does with answers a screen leaves to the frame. */
interface ApiErrorHandler {
    fun requestSuccess(context: Context, bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any)
    fun notLogin(context: Context)
    fun requestError(context: Context, msg: String, e: Throwable?, requestTag: Any)
    fun requestFail(context: Context, bean: IBean?, code: Int, requestTag: Any)
    fun tokenOverdue(context: Context)
}
