package com.heid.frame.data.api

import app.callback.ApiErrorHandler
import androidx.fragment.app.Fragment
import app.mvp.view.MvpView
import com.heid.frame.data.bean.BaseBean
import com.heid.frame.data.bean.IBean
import com.heid.frame.data.intercept.IResponseIntercept
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/** Runs a request on the io thread; the view gets its answer on the main thread, by code. */
class BaseModel(private val view: MvpView) {

    enum class RequestMode { FIRST, LOAD_MORE }

    enum class LoadStyle { NONE, DIALOG }

    class Request {
        @set:JvmName("call")
        var call: Observable<out Response<out IBean>>? = null
        @set:JvmName("loadStyle")
        var loadStyle = LoadStyle.NONE
        var requestMode = RequestMode.FIRST
        var requestTag: Any = ""
        internal var success: ((IBean, RequestMode, Any) -> Unit)? = null
        internal var fail: ((IBean?) -> Unit)? = null
        internal var error: ((Throwable?) -> Unit)? = null

        fun setCall(call: Observable<out Response<out IBean>>) { this.call = call }
        fun setLoadStyle(style: LoadStyle) { loadStyle = style }
        fun set_success(block: (IBean, RequestMode, Any) -> Unit) { success = block }
        fun set_fail(block: (IBean?) -> Unit) { fail = block }
        fun set_error(block: (Throwable?) -> Unit) { error = block }
    }

    fun request(block: Request.() -> Unit) {
        val req = Request().apply(block)
        val call = req.call ?: return
        if (req.loadStyle == LoadStyle.DIALOG) view.showLoading("")
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (gone()) return@subscribe
                view.hideLoading()
                intercepts.forEach { it.intercept(response) }
                val bean = response.body()
                when {
                    bean == null -> req.fail?.invoke(null) ?: view.requestFail(null, response.code(), req.requestTag)
                    bean.getCode() == BaseBean.SUCCESS ->
                        req.success?.invoke(bean, req.requestMode, req.requestTag)
                            ?: view.requestSuccess(bean, req.requestMode, req.requestTag)
                    bean.getCode() == BaseBean.NOT_LOGIN -> view.notLogin()
                    bean.getCode() == BaseBean.TOKEN_OVERDUE -> view.tokenOverdue()
                    else -> req.fail?.invoke(bean) ?: view.requestFail(bean, bean.getCode() ?: -1, req.requestTag)
                }
            }, { e ->
                if (gone()) return@subscribe
                view.hideLoading()
                req.error?.invoke(e) ?: view.requestError(e.message ?: "", e, req.requestTag)
            })
    }

    /** A fragment whose answer comes after it has gone takes none. */
    private fun gone() = (view as? Fragment)?.isAdded == false

    companion object {
        val intercepts = mutableListOf<IResponseIntercept>()

        /** Takes the answers a screen leaves to the frame; App sets it. */
        var errorHandler: ApiErrorHandler? = null
    }
}
