/*
 * Lists predicted keyword suggestions, each showing the keyword's customerResponse text. Only a
 * tap on the text view, not on the whole row, is passed to the base adapter's clickListener.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RPredictItemViewBinding
import com.raldatia.davechatbot.domain.models.KeywordItem

class PredictAdapter : BaseRecyclerViewAdapter<KeywordItem, PredictAdapter.PredictViewHolder>() {
    /**
     * One layout serves every row, so viewType is ignored.
     */
    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_predict_item_view
    }

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): PredictViewHolder {
        return PredictViewHolder(view)
    }

    inner class PredictViewHolder(itemView: View) : BaseViewHolder<KeywordItem>(itemView) {
        private val bind = RPredictItemViewBinding.bind(itemView)
        override fun bindViewHolder(item: KeywordItem) {
            bind.txtOptions.text = item.customerResponse
            // The listener is set again on each bind so a recycled row reports its current
            // keyword. adapterPosition is taken at tap time.
            bind.txtOptions.setOnClickListener {
                clickListener?.onItemClick(adapterPosition, item)
            }
        }
    }

    override fun bind(viewHolder: PredictViewHolder, position: Int, item: KeywordItem) {
        viewHolder.bindViewHolder(item)
    }
}
