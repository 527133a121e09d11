/*
 * Binds AboutActivity to BasePresenter with its ApiServer and UserInfo, adding no requests.
 */
package app.my.about

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.my.about.AboutActivity

class AboutPresenter(v: AboutActivity, apiServer: ApiServer, userInfo: UserInfo) :BasePresenter<AboutActivity>(v , apiServer , userInfo){
}
