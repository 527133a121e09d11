// Stand-in for WeChat's com.tencent.mm.opensdk.modelpay: payment request and answer.
package com.tencent.mm.opensdk.modelpay

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class PayReq : BaseReq() {
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var packageValue: String? = null
    var sign: String? = null
}

/**
 * Only errCode here; the SDK's PayResp also carries prepayId.
 */
class PayResp : BaseResp()
