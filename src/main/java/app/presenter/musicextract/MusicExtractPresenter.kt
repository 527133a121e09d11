/*
 * Presenter for MusicExtractActivity that adds no members, handing view, API server and user info
 * to BasePresenter.
 */
package app.presenter.musicextract

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.musicextradt.MusicExtractActivity

class MusicExtractPresenter(v:MusicExtractActivity, apiServer: ApiServer,userInfo: UserInfo):BasePresenter<MusicExtractActivity>(v,apiServer,userInfo)
