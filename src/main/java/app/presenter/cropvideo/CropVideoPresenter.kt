/*
 * Presenter for CropVideoActivity that only hands view, API server and user info to BasePresenter.
 */
package app.presenter.cropvideo

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.cropvideo.CropVideoActivity

class CropVideoPresenter(v: CropVideoActivity, apiServer: ApiServer, userInfo: UserInfo):BasePresenter<CropVideoActivity>(v,apiServer,userInfo)
