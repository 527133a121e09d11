package app.mvp.view

import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean

interface MvpView {
    fun tokenOverdue()
    fun refreshView()
    fun showLoadingView()
    fun showEmptyView()
    fun showNetErrorView()
    fun showServerErrorView(hint: String)
    fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any)
    fun showLoading(msg: String)
    fun hideLoading()
    fun requestFail(bean: IBean?, code: Int, requestTag: Any)
    fun requestError(msg: String, e: Throwable?, requestTag: Any)
    fun notLogin()
}
