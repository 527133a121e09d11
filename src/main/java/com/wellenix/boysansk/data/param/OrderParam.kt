package com.wellenix.boysansk.data.param

/**
 * 订单实体参数
 */
class OrderParam(
    val uid: Int,
    val productId: Int = 7
)
