package com.wellenix.boysansk.data.param

/**
 * @param link 下载的链接地址
 */
class DownloadParam(val link: String)
