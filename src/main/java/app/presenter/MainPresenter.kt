/*
 * Binds MainActivity to BasePresenter with the API server and user info, adding nothing.
 */
package app.presenter

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.MainActivity

class MainPresenter(v: MainActivity, apiServer: ApiServer, userInfo: UserInfo): BasePresenter<MainActivity>(v, apiServer,userInfo)
