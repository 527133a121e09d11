package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class ParseContentInfoBean(val data: DataBean) : BaseBean() {
    class DataBean(val title: String, val content: String)
}
