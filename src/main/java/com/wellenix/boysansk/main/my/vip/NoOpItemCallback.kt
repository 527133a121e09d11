/*
 * Callback taking a list item and a name that does nothing with either.
 */
package com.wellenix.boysansk.main.my.vip

import com.wellenix.boysansk.data.bean.VipListBean

internal object NoOpItemCallback : (VipListBean.DataBean,String) -> Unit {
    override fun invoke(item: VipListBean.DataBean,name:String) {
    }
}
