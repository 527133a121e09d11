/*
 * Shows the app's name and version name from AppUtil; it makes no request.
 */
package com.wellenix.boysansk.main.my.about

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.my.about.AboutPresenter
import app.utils.AppUtil
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_about.*

/** The app's name and version. */
class AboutActivity : BaseNetActivity<AboutPresenter>() {

    override fun getLayoutID() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("关于我们")
        v_app_name.text = AppUtil.appName()
        // Both values are set once here, so initData has nothing to do.
        v_version.text = "版本 ${AppUtil.versionName()}"
    }

    override fun initData() {}

    companion object {
        /**
         * Needs no extras; the host fragment's context starts it.
         */
        fun start(fragment: Fragment) = fragment.startActivity(Intent(fragment.requireContext(), AboutActivity::class.java))
    }
}
