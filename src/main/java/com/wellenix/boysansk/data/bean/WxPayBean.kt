package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class WxPayBean(val data: DataBean) : BaseBean() {
    class DataBean(
        val orderNo: String,
        val appId: String,
        val partnerId: String,
        val prepayId: String,
        val nonceStr: String,
        val sign: String,
        val timeStamp: String,
        val packageValue: String
    )
}
