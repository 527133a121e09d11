/*
 * Binds fixed privilege entries, each a drawable id and a label, into item_active rows of a quick
 * adapter.
 */
package com.wellenix.boysansk.main.my.vip

import com.wellenix.boysansk.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PrivilegeAdapter : BaseQuickAdapter<PrivilegeAdapter.PrivilegeItem, BaseViewHolder>(R.layout.item_active) {
    /**
     * Each row gets only the entry's icon and its title.
     */
    override fun convert(helper: BaseViewHolder, item: PrivilegeItem) {
        helper.setImageResource(R.id.v_img, item.imageRes)
        helper.setText(R.id.v_title, item.name)
    }

    open class PrivilegeItem(val imageRes:Int,val name:String)
}
