// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base) on RecyclerView.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!
    fun setText(id: Int, text: CharSequence?) { getView<TextView>(id).text = text }
    fun setTextColor(id: Int, color: Int) = getView<TextView>(id).setTextColor(color)
    fun setImageResource(id: Int, res: Int) = getView<ImageView>(id).setImageResource(res)
}

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<K>() {
    var data = ArrayList<T>()
    lateinit var mContext: Context
    private var onItemClick: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    abstract fun convert(helper: K, item: T)

    fun setNewData(list: List<T>?) {
        data = ArrayList(list.orEmpty())
        notifyDataSetChanged()
    }

    fun addData(list: Collection<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: OnItemClickListener) { onItemClick = l }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        // Always a plain BaseViewHolder cast to K, unlike the library, which creates K by
        // reflection; a holder subclass with its own members fails here.
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        holder.itemView.setOnClickListener { onItemClick?.onItemClick(this, it, holder.adapterPosition) }
        convert(holder, data[position])
    }

    override fun getItemCount() = data.size
}
