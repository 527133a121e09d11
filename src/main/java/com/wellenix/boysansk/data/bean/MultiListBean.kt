package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class MultiListBean(val data: DataBean) : BaseBean() {
    class DataBean(val list: List<Item>, val paging: String, val hasMore: Boolean)
    class Item(val title: String, val cover: String?, val videoUrl: String?, val link: String)
}
