/*
 * Binds ContactActivity to BasePresenter with its ApiServer and UserInfo, adding no requests of
 * its own.
 */
package app.my.contact

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.my.contact.ContactActivity

class ContactPresenter(v: ContactActivity, apiServer: ApiServer, userInfo: UserInfo) :BasePresenter<ContactActivity>(v , apiServer , userInfo){
}
