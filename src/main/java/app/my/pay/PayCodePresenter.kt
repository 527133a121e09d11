/*
 * Binds PayCodeActivity to BasePresenter with its ApiServer and UserInfo, adding no requests.
 */
package app.my.pay

import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.main.my.pay.PayCodeActivity

class PayCodePresenter(v: PayCodeActivity, apiServer: ApiServer, userInfo: UserInfo) :BasePresenter<PayCodeActivity>(v , apiServer , userInfo){
}
