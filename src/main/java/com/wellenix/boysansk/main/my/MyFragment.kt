/*
 * Shows the user's profile screen: avatar and name when logged in, shortcuts to other screens, and
 * an auto-download switch saved in SpUtil. Login is a chain of steps. Tapping the avatar or name
 * while logged out calls presenter.loadParseContent. Its ParseContentInfoBean result opens a
 * PrivacyDialog, and confirming it sends a WeChat SendAuth request. The resulting WXLoginEvent
 * triggers loadUserInfo, whose AppUserInfoBean updates userInfo and redraws the header. The shared
 * userInfo and the SpUtil keys "auth_msg" and "auto_download" carry state between these steps.
 */
package com.wellenix.boysansk.main.my

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import app.UserInfo
import app.my.MyPresenter
import app.util.ImageLoader

import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.AppUserInfoBean
import com.wellenix.boysansk.data.bean.GoodsListBean
import com.wellenix.boysansk.data.bean.OrderBean
import com.wellenix.boysansk.data.bean.ParseContentInfoBean
import com.wellenix.boysansk.main.home.web.RichWebActivity
import com.wellenix.boysansk.main.my.about.AboutActivity
import com.wellenix.boysansk.main.my.musiclist.MusicListActivity
import com.wellenix.boysansk.main.my.pay.PayCodeActivity
import com.wellenix.boysansk.wxapi.WXEntryActivity
import com.heid.frame.base.fragment.BaseRefreshFragment
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.lucas.biz.dialog.PrivacyDialog
import com.lucas.biz.view.SettingActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_my.*

import app.utils.SpUtil
import lib.dialog.kit.listener.OnButtonClickListener
import app.dialog.widget.ConfirmDialog
import org.greenrobot.eventbus.Subscribe

class MyFragment : BaseRefreshFragment<MyPresenter>(), View.OnClickListener {

    companion object {
        /**
         * Attaches an empty Bundle, so arguments is non-null but carries no values.
         */
        fun newInstance(): MyFragment {
            val args = Bundle()
            val fragment = MyFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Never assigned here, yet initView, onClick and onResume all read it. It must be set before
     * the view is initialised, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfo

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun initView(savedInstanceState: Bundle?) {
        // onClick matches the clicked view against these same references, so a view added here
        // needs its own branch in onClick.
        setClickListeners(
                arrayOf(
                        v_logout,
                        v_icon,
                        v_name,
                        v_contact,
                        v_privacy,
                        v_cheats,
                        v_music_list,
                        v_about,
                        v_setting
                ),
                this
        )
        // Turns off pull-to-refresh on this screen.
        refreshLayout?.isEnabled = false

        v_switch_auto_download
                .setOnCheckedChangeListener(AutoDownloadListener())

        // The contact entry appears only when a non-empty "auth_msg" is stored; the same text
        // becomes the contact dialog's message.
        val authMsg = SpUtil.get().getString("auth_msg")
        if (!authMsg.isNullOrEmpty()) {
            show(v_contact)
        }
        if (userInfo.isLogin) {
            refreshUserView()
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Redraws the header from userInfo. Both branches set the logout entry's visibility, so it
     * always follows the login state. Called after logout, after a login event and after user info
     * loads.
     */
    fun refreshUserView() {
        if (userInfo.isLogin) {
            val iconView = v_icon
            ImageLoader.display(iconView, userInfo.currentUser().headUrl)
            val nameView = v_name
            nameView.text = userInfo.currentUser().userName.toString()
            v_logout.showView()
        } else {
            v_icon.setImageResource(R.mipmap.service)
            val nameView = v_name
            nameView.text = "点击登陆"
            v_logout.hideView()
        }
    }

    /**
     * Restores the switch from the saved preference, which defaults to false when nothing has been
     * stored.
     */
    override fun initData() {
        presenter.loadGoodsList()
        v_switch_auto_download.apply {
            isChecked = SpUtil.get().getBoolean("auto_download", false)
        }
    }

    override fun onRetry() {
    }

    override fun onLoadFailed() {
    }

    /**
     * Each branch matches one view reference, and an unmatched view does nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            v_cheats -> {
                RichWebActivity.start(this@MyFragment, 4, "")
            }
            v_setting -> {
                SettingActivity.show(requireContext())
            }

            v_privacy -> {
                RichWebActivity.start(this@MyFragment, 22, "隐私政策")
            }

            v_about -> {
                AboutActivity.start(this@MyFragment)
            }

            v_music_list -> {
                MusicListActivity.start(this@MyFragment)
            }

            // Confirming calls userInfo.logout and then refreshUserView, so the header switches to
            // the logged-out state straight away.
            v_logout -> {
                ConfirmDialog.create(hostActivity,
                        "提示", "是否确认注销用户？", "确定")
                        .setOnOkListener { _, _ ->
                            userInfo.logout()
                            refreshUserView()
                            false
                        }
            }
            // Avatar and name share one login entry point; the early return stops a second login
            // while a user is logged in.
            v_icon,
            v_name -> {
                if (userInfo.isLogin) return
                // The privacy dialog shown for this content starts the WeChat login
                presenter.loadParseContent()
            }
            v_contact -> {
                ConfirmDialog.create(hostActivity,
                        "提示", SpUtil.get().getString("auth_msg"), "确定")
                        .setOnOkListener(NoOpConfirmListener())
            }
        }
    }

    /**
     * Delivered only because isEventBusEnabled returns true. Redraws at once, then fetches fresh
     * profile data, which arrives later in requestSuccess.
     */
    @Subscribe
    fun onEvent(wxLoginEvent: WXEntryActivity.WXLoginEvent) {
        refreshUserView()
        presenter.loadUserInfo()
    }

    /**
     * Reloads the profile on every resume while logged in, so changes made on other screens show
     * up here.
     */
    override fun onResume() {
        super.onResume()
        if (userInfo.isLogin) {
            presenter.loadUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The if checks are independent; each one handles one bean type from the presenter's requests.
     */
    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        if (bean is OrderBean) {
            PayCodeActivity.start(this@MyFragment, bean.data)
        }

        if (bean is AppUserInfoBean) {
            userInfo.update(bean.data)
            refreshUserView()
        }

        if (bean is GoodsListBean) {
            if (bean.data.isNotEmpty()) {
                bean.data.first()
                refreshUserView()
            }
        }

        // Passing loginWithWechat as the confirm callback is what links the privacy step to the
        // WeChat request.
        if (bean is ParseContentInfoBean) {
            val dialog = PrivacyDialog(requireActivity())
            dialog.setOnConfirmListener(::loginWithWechat)
            dialog.showContent(bean.data)
        }
    }

    /**
     * Sets WXEntryActivity.ACTION to WX_LOGIN before sending, which tags the request as a login
     * for the callback activity. The "snsapi_userinfo" scope asks WeChat for the user's profile.
     * If WeChat is not installed, only a toast is shown.
     */
    private fun loginWithWechat() {
        val api = WXAPIFactory.createWXAPI(hostActivity, null)
        WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (api != null && api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_mt_clear"
            api.sendReq(req)
        } else {
            Toast.makeText(hostActivity, "用户未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dialog button listener that does nothing and returns false.
     */
    internal class NoOpConfirmListener : OnButtonClickListener {
        override fun onClick(dialog: ConfirmDialog, view: View): Boolean {
            return false
        }
    }

    /**
     * Saves each toggle under "auto_download", the key that initData reads to restore the switch.
     */
    internal class AutoDownloadListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            SpUtil.get().putBoolean("auto_download", isChecked)
        }
    }
}
