/*
 * Membership screen that shows a static privilege grid and a server-loaded grid of goods, and pays
 * for the selected goods through WeChat. initData loads the goods list, and requestSuccess routes
 * each result by bean type. A goods list fills VipAdapter, while a pay bean keeps the order number
 * and sends a PayReq to WeChat. The WeChat result then comes back as an EventBus event in
 * payCallBack, which asks the presenter to check the stored order. So orderNo must be set by
 * requestSuccess before the pay result event arrives.
 */
package com.wellenix.boysansk.main.my.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.UserInfo
import app.my.vip.VipPresenter
import app.lib.common.util.StatusBarHelper
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.GoodsListBean
import com.wellenix.boysansk.data.bean.WxPayBean
import com.wellenix.boysansk.wxapi.WXPayEntryActivity
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_vip.*
import org.greenrobot.eventbus.Subscribe

class VipActivity : BaseNetActivity<VipPresenter>() {

    private val vipAdapter = VipAdapter()

    private var userInfo: UserInfo? = null

    private var orderNo:String? = null


    override fun getLayoutID(): Int {
        return R.layout.activity_vip
    }

    /**
     * payCallBack is an EventBus subscriber, so it needs this screen on the bus to receive pay
     * results.
     */
    override fun registerBus(): Boolean {
        return true
    }

    override fun reRequest() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarColor(this, resources.getColor(R.color.c_E3B671))
        setToolbar("会员中心",color = R.color.c_E3B671)
        v_vip_list.layoutManager = GridLayoutManager(this,3)
        v_vip_list.adapter = vipAdapter
        v_pay.setOnClickListener {
            // Charges the goods at the adapter's selectedPosition, which starts at 0, so the first
            // item is bought unless another is tapped.
            val data = vipAdapter.data[vipAdapter.selectedPosition]
            mPresenter.payByWeChat(data.id)
        }
    }

    override fun initData() {
        val adapter = PrivilegeAdapter()
        v_active_list.layoutManager = GridLayoutManager(this,4)
        v_active_list.adapter = adapter
        val data = arrayOf(
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_1," 链接去水印"),
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_2," 抹除水印"),
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_4," 人工去水印"),
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_5," 图片去水印"),
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_6," 视频裁剪"),
                PrivilegeAdapter.PrivilegeItem(R.drawable.ic_vip_privilege_3," 其他裁剪")
        )
        adapter.setNewData(data.toList())
        // The result arrives in requestSuccess as a GoodsListBean.
        mPresenter.loadGoodsList()
    }

    /**
     * Two separate type checks; any other bean, such as the result of checkOrder, falls through
     * with no effect here.
     */
    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        if(bean is GoodsListBean){
            vipAdapter.setNewData(bean.data)
        }
        if(bean is WxPayBean){
            // Kept so that payCallBack can ask the server to confirm this order after WeChat
            // returns.
            orderNo = bean.data.orderNo
            // The API is built with the app id sent by the server, and that same id goes into the
            // request.
            val wxapi = WXAPIFactory.createWXAPI(this,bean.data.appId)
            val req = PayReq()
            req.appId = bean.data.appId
            req.partnerId = bean.data.partnerId
            req.prepayId = bean.data.prepayId
            req.nonceStr = bean.data.nonceStr
            req.sign = bean.data.sign
            req.timeStamp = bean.data.timeStamp
            req.packageValue = bean.data.packageValue
            wxapi.sendReq(req)
        }
    }

    @Subscribe
    fun payCallBack(bean: WXPayEntryActivity.PayResultBean){
        // Only status 1 leads to a server check; any other status, or no prior pay request, does
        // nothing.
        if(bean.status == 1 && orderNo != null){
            mPresenter.checkOrder(orderNo!!)
        }
    }

    companion object{
        /**
         * launch passes this code so the caller's onActivityResult can tell results from this
         * screen.
         */
        val requestCode = 255

        fun launch(activity: Activity){
            activity.startActivityForResult(Intent(activity,VipActivity::class.java),requestCode)
        }
    }
}
