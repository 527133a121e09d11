/*
 * Drives the MyFragment screen: each method issues one ApiServer call through the inherited
 * request builder, and all three set the DIALOG load style.
 */
package app.my

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.my.MyFragment
import com.heid.frame.data.api.BaseModel

class MyPresenter(v:MyFragment, apiServer:ApiServer,userInfo: UserInfo) :BasePresenter<MyFragment>(v , apiServer , userInfo){

    fun loadParseContent(){
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            // Always asks for the fixed type 22; RichWebPresenter takes the type from its caller
            // instead.
            setCall(apiServer.getParseContentInfo(22))
        }
    }

    fun loadGoodsList(){
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.getGoodsList())
        }
    }

    fun loadUserInfo(){
        request {
            // Uses the uid of whichever user userInfo reports as current at the moment this runs.
            setCall(apiServer.getUserInfo(userInfo.currentUser().uid))
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
        }
    }



}
