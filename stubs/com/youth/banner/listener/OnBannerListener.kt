// Stand-in for the banner's click listener (com.youth.banner.listener).
package com.youth.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
