package com.heid.frame.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mvp.presenter.BasePresenter

/** Wraps the layout in a pull-to-refresh view; loadData runs at start and on each pull. */
abstract class BaseRefreshFragment<P : BasePresenter<*>> : BaseNetFragment<P>() {

    var refreshLayout: SwipeRefreshLayout? = null

    abstract fun getLayoutId(): Int

    final override fun getLayoutID() = getLayoutId()

    open fun loadData() {}
    open fun onLoadMore() {}
    open fun isLoadMoreEnabled() = false
    open fun onRetry() {}
    open fun onLoadFailed() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState)
        return SwipeRefreshLayout(inflater.context).also {
            refreshLayout = it
            it.addView(content)
            it.setOnRefreshListener { loadData(); it.isRefreshing = false }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }
}
