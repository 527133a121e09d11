/*
 * Backs VipActivity: it loads goods, starts a WeChat payment for an id, and checks an order's
 * status, closing the screen once the order is confirmed.
 */
package app.my.vip

import android.app.Activity
import app.UserInfo
import app.base.BasePresenter
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.data.bean.DataBean
import com.wellenix.boysansk.data.param.WxPayParam
import com.wellenix.boysansk.main.my.vip.VipActivity
import com.heid.frame.data.api.BaseModel

class VipPresenter(v: VipActivity, apiServer: ApiServer, userInfo: UserInfo) :BasePresenter<VipActivity>(v , apiServer , userInfo){

    fun loadGoodsList(){
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.getGoodsList())
        }
    }

    fun payByWeChat(id:Int){
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            // The payment parameters pair the current user's uid with the id passed in.
            setCall(apiServer.wxPay(WxPayParam(userInfo.currentUser().uid,id)))
        }
    }


    fun checkOrder(orderNo:String){
        request {
            setCall(apiServer.checkOrder(orderNo))
            set_success { bean, requestMode, requestTag ->
                if(bean is DataBean){
                    // Only a DataBean whose data equals "1" sets RESULT_OK and finishes; any other
                    // reply leaves the screen open.
                    if(bean.data == "1"){
                        view.setResult(Activity.RESULT_OK)
                        this@VipPresenter.finish()
                    }
                }
            }
        }
    }
}
