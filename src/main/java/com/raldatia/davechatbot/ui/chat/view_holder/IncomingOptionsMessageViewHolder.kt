/*
 * Binds an incoming chat message that offers a list of choices. It styles and fills the bubble the
 * same way as the plain-text row, then builds a fresh OptionsAdapter from the response's options
 * and attaches it to the nested list. A tap on an option is forwarded to the optional
 * MessageAdapterListener as a state and a response text.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingOptionsViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.Options
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.interfaces.IItemListener
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.adapter.OptionsAdapter

class IncomingOptionsMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting,
) : BaseViewHolder<MessageItemEntity>(itemView) {
    private val bind = RIncomingOptionsViewBinding.bind(itemView)

    companion object {
        var LAYOUT_ID = R.layout.r_incoming_options_view
    }

    override fun bindViewHolder(item: MessageItemEntity) {
        // Binding fails with ClassCastException unless the response is a ConversationRes.
        val conversationItem = item.response as ConversationRes

        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)

        bind.incPlainTextView.txtPlainMessage.text = conversationItem.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText

        // A new adapter is built on every bind, so a recycled row never shows the previous
        // message's options. A missing data block or options list yields an empty list.
        val adapter = OptionsAdapter()

        adapter.setItems(conversationItem.data?.options ?: arrayListOf())
        bind.rvOptions.adapter = adapter

        // The click listener captures conversationItem from this bind, so its fallback state
        // always belongs to the message now shown.
        adapter.clickListener = (object : IItemListener<Options> {
            override fun onItemClick(position: Int, options: Options) {
                // An option without its own state falls back to the conversation's state
                if (options.customerState.isEmpty()) {
                    // Example: an option with an empty state and a conversation whose
                    // customerState is null sends an empty state together with the option's
                    // customerResponse.
                    messageAdapterListener?.onOptionClick(
                        conversationItem.customerState ?: "",
                        options.customerResponse,
                    )
                } else {
                    // Here the option's own non-empty state is used and the conversation's state
                    // is ignored.
                    messageAdapterListener?.onOptionClick(
                        options.customerState,
                        options.customerResponse,
                    )
                }
            }
        })
    }
}
