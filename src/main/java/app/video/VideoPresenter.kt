/*
 * Binds VideoFragment to BasePresenter with its ApiServer and UserInfo, adding no requests.
 */
package app.video

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.video.VideoFragment

class VideoPresenter(v:VideoFragment, apiServer:ApiServer,userInfo: UserInfo) :BasePresenter<VideoFragment>(v , apiServer , userInfo){
}
