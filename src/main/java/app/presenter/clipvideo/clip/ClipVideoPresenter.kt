/*
 * Presenter for ClipVideoActivity that only passes view, API server and user info to
 * BasePresenter.
 */
package app.presenter.clipvideo.clip

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.clipvideo.clip.ClipVideoActivity

class ClipVideoPresenter(v: ClipVideoActivity,apiServer: ApiServer, userInfo: UserInfo):BasePresenter<ClipVideoActivity>(v,apiServer,userInfo)
