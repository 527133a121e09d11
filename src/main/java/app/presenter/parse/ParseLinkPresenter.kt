package app.presenter.parse

import app.UserInfo
import app.base.BasePresenter
import com.heid.frame.data.api.BaseModel
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.data.param.AppAnalyseParam
import com.wellenix.boysansk.data.param.MultiParseParam
import com.wellenix.boysansk.main.home.parse.ParseLinkActivity
import java.security.MessageDigest

/** Parses one link, or with [paging] ("" = the first) a page of a user page's links. */
class ParseLinkPresenter(v: ParseLinkActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<ParseLinkActivity>(v, apiServer, userInfo) {

    fun parse(link: String, paging: String? = null) = request {
        val uid = userInfo.currentUser().uid
        val sign = MessageDigest.getInstance("MD5").digest("$uid$link".toByteArray()).joinToString("") { "%02x".format(it) }
        setLoadStyle(BaseModel.LoadStyle.DIALOG)
        setCall(if (paging == null) apiServer.appAnalyse(AppAnalyseParam("app", "1", link, uid))
        else apiServer.videoBatchAnalyse(MultiParseParam(uid, sign, link, paging)))
    }
}
