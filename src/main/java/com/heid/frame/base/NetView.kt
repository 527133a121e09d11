package com.heid.frame.base

import android.content.Context
import app.mvp.view.MvpView
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.heid.frame.dialog.LoadingDialog
import com.wellenix.boysansk.App
import java.lang.reflect.ParameterizedType

/** A screen with a presenter: a loading dialog and the app's error handler. */
interface NetView : MvpView {
    var loading: LoadingDialog?
    fun host(): Context

    override fun showLoading(msg: String) = (loading ?: LoadingDialog(host()).also { loading = it }).show()
    override fun hideLoading() { loading?.dismiss() }
    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {}
    override fun requestFail(bean: IBean?, code: Int, requestTag: Any) { BaseModel.errorHandler?.requestFail(host(), bean, code, requestTag) }
    override fun requestError(msg: String, e: Throwable?, requestTag: Any) { BaseModel.errorHandler?.requestError(host(), msg, e, requestTag) }
    override fun notLogin() { BaseModel.errorHandler?.notLogin(host()) }
    override fun tokenOverdue() { BaseModel.errorHandler?.tokenOverdue(host()) }
    override fun refreshView() {}
    override fun showLoadingView() {}
    override fun showEmptyView() {}
    override fun showNetErrorView() {}
    override fun showServerErrorView(hint: String) {}
}

/** Builds the presenter of the view's type argument from (view, ApiServer, UserInfo). */
@Suppress("UNCHECKED_CAST")
internal fun <P> createPresenter(view: Any): P {
    var type = view.javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    val presenter = type.actualTypeArguments[0] as Class<P>
    return presenter.constructors.first().newInstance(view, App.instance.apiServer, App.instance.userInfo) as P
}
