package com.wellenix.boysansk.data.param

/**
 * 微信支付下单参数
 */
class WxPayParam(
    val uid: Int,
    val productId: Int
)
