package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class AppAdsBean(val data: DataBean) : BaseBean() {
    class DataBean(val ads: Ads, val showAd: Boolean, val adTimes: Int, val adTip: String)
    class Ads(val indexAd: String, val videoAdReward: String, val videoAdCard: String, val videoAd: String)
}
