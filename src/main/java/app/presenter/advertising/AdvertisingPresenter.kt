/*
 * Presenter for AdvertisingActivity that forwards its view, API server and user info to
 * BasePresenter unchanged.
 */
package app.presenter.advertising

import app.base.BasePresenter
import app.UserInfo
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.home.advertising.AdvertisingActivity

class AdvertisingPresenter(v: AdvertisingActivity, apiServer: ApiServer, userInfo: UserInfo):BasePresenter<AdvertisingActivity>(v,apiServer,userInfo)
