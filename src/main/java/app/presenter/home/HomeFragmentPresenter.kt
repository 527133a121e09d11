/*
 * Presenter for HomeFragment; loadAdvertMsg sends apiServer.getAdvertMsg(525) through
 * BasePresenter's request builder using the DIALOG load style.
 */
package app.presenter.home

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.HomeFragment
import com.heid.frame.data.api.BaseModel

class HomeFragmentPresenter(v:HomeFragment,apiServer: ApiServer,userInfo: UserInfo) :
    BasePresenter<HomeFragment>(v,apiServer,userInfo) {


    fun loadAdvertMsg(){
        this.request{
            loadStyle=BaseModel.LoadStyle.DIALOG
            call=apiServer.getAdvertMsg(525)
        }
    }
}
