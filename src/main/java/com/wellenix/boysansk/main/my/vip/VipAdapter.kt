/*
 * Shows purchasable memberships as selectable cards and keeps a single selected index that
 * VipActivity reads when paying. Prices come in hundredths and are shown as yuan, next to a
 * struck-through original price set at double the sale price.
 */
package com.wellenix.boysansk.main.my.vip

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.GoodsListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipAdapter : BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder>(R.layout.item_vip) {

    /**
     * Index of the highlighted card; VipActivity uses it to pick the goods to pay for.
     */
    var selectedPosition = 0

    init {
        // Item callback that is created but not used
        val itemCallback = NoOpItemCallback
    }

    override fun convert(helper: BaseViewHolder, item: GoodsListBean.DataBean) {
        helper.getView<TextView>(R.id.v_price2).paint.isAntiAlias = true
        helper.getView<TextView>(R.id.v_price2).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // price is in hundredths of a yuan, so 990 is shown as "9.9元".
        helper.setText(R.id.v_sale_price, "${item.price.toDouble() / 100}元")
        // The original price is twice the sale price, so 990 is shown as "原价19.8元".
        helper.setText(R.id.v_price2, "原价${(item.price * 2).toDouble() / 100}元")

        // Maps type 0 to 4 to day, month, quarter, year and permanent; any other value sets no
        // name.
        when(item.type){
            0 -> helper.setText(R.id.v_name, "开通一天")
            1 -> helper.setText(R.id.v_name, "开通一月")
            2 -> helper.setText(R.id.v_name, "开通一季度")
            3 -> helper.setText(R.id.v_name, "开通一年")
            4 -> helper.setText(R.id.v_name, "开通永久")
        }

        // Both branches set every color, because a recycled view may still hold the other state's
        // colors.
        if (selectedPosition == helper.adapterPosition) {
            helper.getView<CardView>(R.id.v_item).setCardBackgroundColor(mContext.resources.getColor(R.color.c_E3B671))
            helper.setTextColor(R.id.v_name,Color.WHITE)
            helper.setTextColor(R.id.v_sale_price,Color.WHITE)
            helper.setTextColor(R.id.v_price2,Color.WHITE)
        } else {
            helper.getView<CardView>(R.id.v_item).setCardBackgroundColor(Color.WHITE)
            helper.setTextColor(R.id.v_name,mContext.resources.getColor(R.color.c_333333))
            helper.setTextColor(R.id.v_sale_price,mContext.resources.getColor(R.color.c_333333))
            helper.setTextColor(R.id.v_price2,mContext.resources.getColor(R.color.c_333333))
        }

        // Stores the tapped position and redraws all rows, so the old card loses its highlight.
        helper.getView<CardView>(R.id.v_item).setOnClickListener {
            selectedPosition = helper.adapterPosition
            notifyDataSetChanged()
        }
    }
}
