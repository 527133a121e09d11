/*
 * Loads parse content for RichWebActivity, with the content type chosen by the caller rather than
 * fixed.
 */
package app.web

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.web.RichWebActivity
import com.heid.frame.data.api.BaseModel

class RichWebPresenter(v:RichWebActivity, apiServer:ApiServer,userInfo: UserInfo) :BasePresenter<RichWebActivity>(v , apiServer , userInfo){

    fun loadContent(type:Int){
        request {
            // Uses the DIALOG load style while this request runs.
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.getParseContentInfo(type))
        }
    }

}
