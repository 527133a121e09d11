package com.wellenix.boysansk.main.home.advertising

import android.os.Bundle
import app.ads.AdHelper
import app.presenter.advertising.AdvertisingPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.AppAdsBean
import com.wellenix.boysansk.main.MainActivity
import kotlinx.android.synthetic.main.activity_advertising.*

/** The splash: the ad config first, then the splash ad, then the main screen. */
class AdvertisingActivity : BaseNetActivity<AdvertisingPresenter>() {

    override fun getLayoutID() = R.layout.activity_advertising

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        mPresenter.request { setCall(mPresenter.apiServer.getAppAds()) }
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        if (bean is AppAdsBean) {
            AdHelper.init(mPresenter.apiServer, bean.data) { AdHelper.loadSplashAd2(this, v_splash) }
        }
    }

    override fun requestFail(bean: IBean?, code: Int, requestTag: Any) {
        super.requestFail(bean, code, requestTag)
        toMain()
    }

    override fun requestError(msg: String, e: Throwable?, requestTag: Any) {
        super.requestError(msg, e, requestTag)
        toMain()
    }

    private fun toMain() {
        finish()
        MainActivity.start(this)
    }
}
