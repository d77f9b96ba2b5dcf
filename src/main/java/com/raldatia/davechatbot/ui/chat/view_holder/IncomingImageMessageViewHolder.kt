/*
 * Binds a bot message that shows an image and a row of tappable options. It applies the UISetting
 * colours and icon, fills the shared text include with the placeholder, time and title, and loads
 * data.image into imgView. Options come from data.options and appear through a new OptionsAdapter
 * on each bind. A tap sends a customer state and the option's customerResponse to the
 * MessageAdapterListener.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View

import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingImageViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.Options
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.extension.loadImage
import com.raldatia.davechatbot.interfaces.IItemListener
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.adapter.OptionsAdapter

class IncomingImageMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting
) : BaseViewHolder<MessageItemEntity>(itemView) {
    companion object {
        var LAYOUT_ID = R.layout.r_incoming_image_view
    }

    private val bind = RIncomingImageViewBinding.bind(itemView)

    override fun bindViewHolder(item: MessageItemEntity) {
        val conversationItem = item.response as ConversationRes
        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)
        bind.incPlainTextView.txtPlainMessage.text = conversationItem.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText
        bind.imgView.loadImage(conversationItem.data?.image)

        val optionsAdapter = OptionsAdapter()
        // A null options list is shown as an empty list.
        optionsAdapter.setItems(conversationItem.data?.options ?: ArrayList())
        bind.rvOptions.adapter = optionsAdapter
        optionsAdapter.clickListener = (object : IItemListener<Options> {
            override fun onItemClick(position: Int, item: Options) {
                // An option with an empty customerState falls back to the message's state. For
                // example, an option with state "" under a message with state "menu" sends "menu",
                // and a message with a null state sends "".
                if (item.customerState.isEmpty()) {
                    messageAdapterListener?.onOptionClick(
                        conversationItem.customerState ?: "", item.customerResponse
                    )
                } else {
                    messageAdapterListener?.onOptionClick(
                        item.customerState, item.customerResponse
                    )
                }
            }
        })
    }
}
