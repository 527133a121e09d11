package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class VipListBean(val data: List<DataBean>) : BaseBean() {
    class DataBean(val id: Int, val name: String)
}
