package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class GoodsListBean(val data: List<DataBean>) : BaseBean() {
    class DataBean(val id: Int, val price: Int, val type: Int)
}
