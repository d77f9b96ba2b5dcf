/*
 * Binds an incoming chat message that carries a link. The bubble gets the UISetting colours and
 * bot icon. The message text shows the placeholder followed by the response's URL on a new line.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingUrlViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.interfaces.MessageAdapterListener

class IncomingURLMessageViewHolder(
    itemView: View,
    messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting,
) : BaseViewHolder<MessageItemEntity>(itemView) {
    private val bind = RIncomingUrlViewBinding.bind(itemView)

    companion object {
        var LAYOUT_ID = R.layout.r_incoming_url_view
    }

    override fun bindViewHolder(item: MessageItemEntity) {
        // Binding fails with ClassCastException unless the response is a ConversationRes.
        val res = item.response as ConversationRes

        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)

        bind.incPlainTextView.txtPlainMessage.text = res.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText
        // The URL is appended after the placeholder text is set, so that order must stay. Example:
        // placeholder "Open" and url "a.b" give "Open\na.b". A null url still appends a lone
        // newline.
        val url = res.data?.url
        bind.incPlainTextView.txtPlainMessage.append("\n${url ?: ""}")
    }
}
