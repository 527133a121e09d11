package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class AdsCountBean(val data: DataBean) : BaseBean() {
    class DataBean(val times: Int)
}
