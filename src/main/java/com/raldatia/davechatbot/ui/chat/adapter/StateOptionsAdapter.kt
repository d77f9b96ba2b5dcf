/*
 * Lists selectable state options coloured from UISetting. Each bind applies the chat bubble colour
 * as the background tint and the bubble text colour, shows the option's value, and reports taps
 * through the base adapter's clickListener.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.content.res.ColorStateList
import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RStateOptionViewBinding
import com.raldatia.davechatbot.domain.resmodels.StateOptions

class StateOptionsAdapter(private val uiSetting: UISetting) : BaseRecyclerViewAdapter<StateOptions, StateOptionsAdapter.StateOptionsViewHolder>() {
    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_state_option_view
    }

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): StateOptionsViewHolder {
        return StateOptionsViewHolder(view)
    }

    inner class StateOptionsViewHolder(itemView: View) : BaseViewHolder<StateOptions>(itemView) {
        private val bind = RStateOptionViewBinding.bind(itemView)
        override fun bindViewHolder(item: StateOptions) {
            // Colours are fetched from uiSetting on every bind rather than cached in the holder. A
            // ColorStateList is needed because backgroundTintList takes a state list, not a single
            // colour.
            bind.txtOptions.backgroundTintList = ColorStateList.valueOf(uiSetting.getChatBubbleColor())
            bind.txtOptions.setTextColor(uiSetting.getChatBubbleTextColor())
            // The value field is what the user sees and what the click reports along with the
            // item.
            bind.txtOptions.text = item.value
            bind.txtOptions.setOnClickListener {
                // bindingAdapterPosition is the position within this adapter even when it is
                // nested in a ConcatAdapter. It is read at tap time and is NO_POSITION if the row
                // is detached.
                clickListener?.onItemClick(this.bindingAdapterPosition, item)
            }
        }
    }

    override fun bind(viewHolder: StateOptionsViewHolder, position: Int, item: StateOptions) {
        viewHolder.bindViewHolder(item)
    }
}
