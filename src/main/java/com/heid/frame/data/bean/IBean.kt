package com.heid.frame.data.bean

/** A server answer: its code decides success, failure, not logged in or token overdue. */
interface IBean {
    fun getCode(): Int?
    val message: String?
}
