package com.wellenix.boysansk.wxapi

/** Where WeChat delivers its pay answer; WXEntryActivity posts it. */
class WXPayEntryActivity : WXEntryActivity() {

    /** status 1 = paid, 0 = not paid (cancelled or failed). */
    class PayResultBean(val status: Int)
}
