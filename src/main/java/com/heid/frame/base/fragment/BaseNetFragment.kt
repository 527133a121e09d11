package com.heid.frame.base.fragment

import android.os.Bundle
import app.mvp.presenter.BasePresenter
import com.heid.frame.base.NetView
import com.heid.frame.base.createPresenter
import com.heid.frame.dialog.LoadingDialog

abstract class BaseNetFragment<P : BasePresenter<*>> : BaseFragment(), NetView {

    lateinit var presenter: P
    override var loading: LoadingDialog? = null

    override fun host() = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(this)
    }
}
