/*
 * Starts SelectVideoActivity with its defaultType, or ParseLinkActivity with null and
 * recyclerConfig true, from a fragment. It implements AdsLogHelper without adding members for it.
 */
package com.wellenix.boysansk.helper

import android.view.View
import app.ads.AdsLogHelper
import com.wellenix.boysansk.main.home.clipvideo.SelectVideoActivity
import com.wellenix.boysansk.main.home.parse.ParseLinkActivity
import com.heid.frame.base.fragment.BaseFragment

object HomePathHelper : AdsLogHelper {
    /**
     * 打开视频选择
     */
    fun startSelectVideo(fragment: BaseFragment) {
        SelectVideoActivity.start(fragment, SelectVideoActivity.defaultType)
    }

    /**
     * 打开解析功能
     */
    fun startParseLink(fragment: BaseFragment) {
        ParseLinkActivity.start(fragment, null, recyclerConfig = true)
    }
}
