/*
 * Lists reply options with one layout for all rows. Each row shows the option's customerResponse
 * text, and a tap anywhere on the row goes to the base adapter's clickListener with the row
 * position.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.ROptionViewBinding
import com.raldatia.davechatbot.domain.resmodels.Options

class OptionsAdapter : BaseRecyclerViewAdapter<Options, OptionsAdapter.OptionsViewHolder>() {
    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_option_view
    }

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): OptionsViewHolder {
        return OptionsViewHolder(view)
    }

    inner class OptionsViewHolder(itemView: View) : BaseViewHolder<Options>(itemView) {
        private val bind = ROptionViewBinding.bind(itemView)
        /**
         * The click listener is replaced on every bind, so a recycled row never reports the item
         * it held before.
         */
        override fun bindViewHolder(item: Options) {
            bind.txtOptions.text = item.customerResponse
            bind.root.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so later inserts
                // or moves are reflected. It is RecyclerView.NO_POSITION while the row is being
                // removed.
                clickListener?.onItemClick(adapterPosition, item)
            }
        }
    }

    override fun bind(viewHolder: OptionsViewHolder, position: Int, item: Options) {
        viewHolder.bindViewHolder(item)
    }
}
