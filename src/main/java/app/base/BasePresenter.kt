package app.base

import app.UserInfo
import app.mvp.view.MvpView
import com.wellenix.boysansk.data.ApiServer

/** The presenter every screen gets: the view, the ApiServer and the signed-in user. */
open class BasePresenter<out V : MvpView>(v: V, apiServer: ApiServer, val userInfo: UserInfo) :
    ApiPresenter<V>(v, apiServer)
