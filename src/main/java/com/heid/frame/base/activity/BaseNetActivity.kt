package com.heid.frame.base.activity

import android.os.Bundle
import app.mvp.presenter.BasePresenter
import com.heid.frame.base.NetView
import com.heid.frame.base.createPresenter
import com.heid.frame.dialog.LoadingDialog

/** An activity with its presenter, built from the presenter's (view, ApiServer, UserInfo) constructor. */
abstract class BaseNetActivity<P : BasePresenter<*>> : BaseActivity(), NetView {

    lateinit var mPresenter: P
    override var loading: LoadingDialog? = null

    override fun host() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter(this)
        super.onCreate(savedInstanceState)
    }

    open fun reRequest() {}
}
