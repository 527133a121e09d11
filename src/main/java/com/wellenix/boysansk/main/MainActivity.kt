package com.wellenix.boysansk.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.presenter.MainPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.App
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.HomeFragment
import com.wellenix.boysansk.main.my.MyFragment
import com.wellenix.boysansk.main.utils.UtilsFragment
import com.wellenix.boysansk.main.video.VideoFragment
import kotlinx.android.synthetic.main.activity_main.*

/** The four tabs; a tab's fragment is added the first time it is chosen. */
class MainActivity : BaseNetActivity<MainPresenter>() {

    private var onActivityResultListener: ((Int, Int, Intent?) -> Unit)? = null

    private val fragments by lazy {
        listOf(
            HomeFragment.newInstance().also { it.userInfo = App.instance.userInfo },
            VideoFragment.newInstance().also { it.userInfo = App.instance.userInfo },
            UtilsFragment.getInstance(),
            MyFragment.newInstance().also { it.userInfo = App.instance.userInfo }
        )
    }

    private val tabs by lazy { arrayOf(v_tab_home, v_tab_video, v_tab_utils, v_tab_my) }

    override fun getLayoutID() = R.layout.activity_main

    /** The tabs are built afresh, with their userInfo, rather than restored. */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(null)

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(getString(R.string.app_name), showBack = false)
        tabs.forEachIndexed { i, tab ->
            tab.setOnClickListener { select(i) }
        }
        select(0)
    }

    override fun initData() {}

    fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.v_container, fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        transaction.commitNow()
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(resources.getColor(if (i == index) R.color.tab_selected else R.color.tab_normal))
        }
    }

    fun setOnActivityResultListener(listener: (Int, Int, Intent?) -> Unit) {
        onActivityResultListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultListener?.invoke(requestCode, resultCode, data)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
}
