/*
 * Gives a concrete MvpView whose callbacks, from request results and failures to loading, empty
 * and error views, all do nothing, so a subclass overrides just the callbacks it handles.
 */
package app.base

import app.mvp.view.MvpView
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean

/**
 * MvpView with empty callbacks, to override only the ones needed.
 */
open class ViewAdapter : MvpView{
    override fun tokenOverdue() {

    }

    override fun refreshView() {

    }

    override fun showLoadingView() {

    }

    override fun showEmptyView() {

    }

    override fun showNetErrorView() {

    }

    override fun showServerErrorView(hint: String) {

    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun showLoading(msg: String) {
    }

    override fun hideLoading() {
    }

    /**
     * bean may be null here, unlike in requestSuccess, so an override must check it.
     */
    override fun requestFail(bean: IBean?, code: Int, requestTag: Any) {
    }

    override fun requestError(msg: String, e: Throwable?, requestTag: Any) {
    }

    override fun notLogin() {
    }
}
