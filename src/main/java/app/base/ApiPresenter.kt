package app.base

import app.mvp.presenter.BasePresenter
import app.mvp.view.MvpView
import com.wellenix.boysansk.data.ApiServer

/**
 * 接口Presenter
 */
abstract class ApiPresenter<out V : MvpView>(v: V, var apiServer: ApiServer) :BasePresenter<V>(v)
