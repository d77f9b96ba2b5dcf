/*
 * Shows placeholder loading bubbles, choosing an incoming or outgoing row for each item from its
 * isIncoming flag and binding every row with LoadingMessageViewHolder. The view type returned by
 * getItemViewType is itself a layout resource id, and getRowLayoutId hands it back unchanged, so
 * both values must stay layout ids.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.view.View
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.domain.models.LoadingMessageItem
import com.raldatia.davechatbot.ui.chat.view_holder.LoadingMessageViewHolder

class LoadingMessageAdapter(private val uiSetting: UISetting): BaseRecyclerViewAdapter<LoadingMessageItem, BaseViewHolder<LoadingMessageItem>>() {
    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<LoadingMessageItem> {
        return LoadingMessageViewHolder(view, uiSetting)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with isIncoming true yields INCOMING_LAYOUT_ID, which is both its
        // view type and its layout.
        return if(dataList[position].isIncoming)
             LoadingMessageViewHolder.INCOMING_LAYOUT_ID else LoadingMessageViewHolder.OUTGOING_LAYOUT_ID
    }

    override fun bind(
        viewHolder: BaseViewHolder<LoadingMessageItem>,
        position: Int,
        item: LoadingMessageItem
    ) {
        viewHolder.bindViewHolder(item)
    }

    /**
     * The view type already is INCOMING_LAYOUT_ID or OUTGOING_LAYOUT_ID, so no mapping is needed.
     */
    override fun getRowLayoutId(viewType: Int): Int {
        return viewType
    }
}
