/*
 * Displays the row shown while a message is loading, for both the outgoing and the incoming
 * layout, with one holder serving both. Views are looked up by id on each bind because the two
 * layouts hold different views. The bot icon, user icon and progress bar are each set only if the
 * inflated layout has them.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.domain.models.LoadingMessageItem

class LoadingMessageViewHolder(itemView: View, private val uiSetting: UISetting) :
    BaseViewHolder<LoadingMessageItem>(itemView) {
    companion object {
        @LayoutRes
        var OUTGOING_LAYOUT_ID = R.layout.r_outgoing_loading_view

        @LayoutRes
        var INCOMING_LAYOUT_ID = R.layout.r_incoming_loading_view
    }

    override fun bindViewHolder(item: LoadingMessageItem) {
        // No safe call is used here, so llBubble must exist in both layouts or this line throws.
        itemView.findViewById<View>(R.id.llBubble).backgroundTintList =
            ColorStateList.valueOf(uiSetting.chatBubbleColor)
        itemView.findViewById<AppCompatImageView>(R.id.imgChatBot)
            ?.setImageDrawable(uiSetting.chatBotIcon)
        itemView.findViewById<AppCompatImageView>(R.id.imgChatUser)
            ?.setImageDrawable(uiSetting.chatUserIcon)
        itemView.findViewById<ProgressBar>(R.id.progress)
            ?.indeterminateTintList = ColorStateList.valueOf(uiSetting.headerColor)
    }
}
