// Stand-in for WeChat's com.tencent.mm.opensdk.modelbase: base request and response.
package com.tencent.mm.opensdk.modelbase

abstract class BaseReq

abstract class BaseResp {
    var errCode = 0
}
