package com.wellenix.boysansk.data.param

/**
 * 视频解析请求实体类
 */
class AppAnalyseParam(
    val take: String,
    val r: String,
    val link: String,
    val uid: Int? = null
)
