/*
 * Presenter for ClearWatermarkActivity with an empty body, passing its view, API server and user
 * info straight to BasePresenter.
 */
package app.presenter.clipvideo.clear

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.clipvideo.clear.ClearWatermarkActivity

class ClearWatermarkPresenter(
    v: ClearWatermarkActivity,
    apiServer: ApiServer,
    userInfo: UserInfo
) :
    BasePresenter<ClearWatermarkActivity>(v, apiServer, userInfo) {
}
