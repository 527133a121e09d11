package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class AdvertMsgBean(val data: DataBean) : BaseBean() {
    class DataBean(
        val bannerList: List<Banner>,
        val versionNo: Int,
        val content: String,
        val packageUrl: String,
        val concatMsg: String?,
        val freeType: Int
    )

    class Banner(val imgUrl: String, val type: Int, val link: String, val title: String)
}
