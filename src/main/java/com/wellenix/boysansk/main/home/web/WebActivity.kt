/*
 * Loads the URL from the intent into a WebView with JavaScript on, titled by the passed title.
 */
package com.wellenix.boysansk.main.home.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import app.web.WebPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_web.*

/** Loads a page (a banner's link) in a WebView under its title; links open in the same view. */
class WebActivity : BaseNetActivity<WebPresenter>() {

    override fun getLayoutID() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(intent.getStringExtra("title") ?: "")
        v_web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // a browser.
        v_web.webViewClient = WebViewClient()
    }

    // Without a url extra, an empty string is loaded.
    override fun initData() = v_web.loadUrl(intent.getStringExtra("url") ?: "")

    companion object {
        fun start(activity: Activity, url: String, title: String) =
            activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
