package com.heid.frame.data.bean

/** Gson fills code and message of every answer; the data field is each bean's own. */
open class BaseBean(private val code: Int? = null, override val message: String? = null) : IBean {
    override fun getCode() = code

    companion object {
        const val SUCCESS = 200
        const val NOT_LOGIN = 401
        const val TOKEN_OVERDUE = 403
    }
}
