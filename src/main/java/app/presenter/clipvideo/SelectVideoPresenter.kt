/*
 * Presenter for SelectVideoActivity with an empty body; all its behaviour comes from
 * BasePresenter.
 */
package app.presenter.clipvideo

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.clipvideo.SelectVideoActivity

class SelectVideoPresenter(v: SelectVideoActivity,apiServer: ApiServer,userInfo: UserInfo):BasePresenter<SelectVideoActivity>(v,apiServer,userInfo) {
}
