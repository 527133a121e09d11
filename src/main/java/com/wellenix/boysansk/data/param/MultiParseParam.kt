/*
 * Body for videoBatchAnalyse; paging stays empty unless the caller sets it.
 */
package com.wellenix.boysansk.data.param

class MultiParseParam(
    val uid: Int,
    val sign: String,
    val link: String,
    val paging: String = ""
)
