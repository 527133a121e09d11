/*
 * Binds WebActivity to BasePresenter with its ApiServer and UserInfo, adding nothing.
 */
package app.web

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.web.WebActivity

class WebPresenter(v:WebActivity, apiServer:ApiServer,userInfo: UserInfo) :BasePresenter<WebActivity>(v , apiServer , userInfo){
}
