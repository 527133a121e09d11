/*
 * Binds MusicListActivity to BasePresenter with its ApiServer and UserInfo, adding no requests of
 * its own.
 */
package app.my.musiclist

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.my.musiclist.MusicListActivity

class MusicListPresenter(v: MusicListActivity, apiServer: ApiServer, userInfo: UserInfo) :BasePresenter<MusicListActivity>(v , apiServer , userInfo){
}
