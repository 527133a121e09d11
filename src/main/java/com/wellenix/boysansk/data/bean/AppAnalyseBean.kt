package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class AppAnalyseBean(val data: DataBean) : BaseBean() {
    class DataBean(val title: String, val cover: String?, val videoUrl: String?, val pics: List<String>?)
}
