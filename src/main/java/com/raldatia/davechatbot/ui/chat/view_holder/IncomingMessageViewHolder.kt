/*
 * Binds one incoming plain-text chat message to its row. The bubble, text colour and bot icon come
 * from UISetting. The message body, time and sender title are filled from the item. The thumb
 * buttons report feedback through the optional listener, which may be null, in which case taps do
 * nothing.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingPlainTextViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.interfaces.MessageAdapterListener

class IncomingMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting,
) : BaseViewHolder<MessageItemEntity>(itemView) {
    private val bind = RIncomingPlainTextViewBinding.bind(itemView)

    companion object {
        var LAYOUT_ID = R.layout.r_incoming_plain_text_view
    }

    override fun bindViewHolder(item: MessageItemEntity) {
        // The response must be a ConversationRes; any other type makes this cast throw
        // ClassCastException during binding.
        val res = item.response as ConversationRes

        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)

        // A null placeholder leaves the message text empty, because the safe call yields null.
        bind.incPlainTextView.txtPlainMessage.text = res.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText
        bind.llFeedback.isVisible = res.showFeedback

        // Listeners are set again on every bind, replacing those from the holder's previous item,
        // so a recycled row reports its current response. A missing responseId is sent as an empty
        // string; thumb down sends "1" and thumb up sends "5".
        bind.imgThumbDown.setOnClickListener {
            messageAdapterListener?.onSubmitFeedback(res.responseId ?: "", "1")
        }
        bind.imgThumbUp.setOnClickListener {
            messageAdapterListener?.onSubmitFeedback(res.responseId ?: "", "5")
        }
    }
}
