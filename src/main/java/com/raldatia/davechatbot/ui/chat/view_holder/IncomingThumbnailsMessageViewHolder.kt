/*
 * Binds an incoming chat message that carries thumbnail images. The bubble is styled and filled
 * the same way as the plain-text row. The response's thumbnails go into a freshly built
 * ThumbnailImageAdapter on the nested list. Tapping a thumbnail passes that image item to the
 * optional MessageAdapterListener.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingThumbnailsViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.ThumbImageItem
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.interfaces.IItemListener
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.adapter.ThumbnailImageAdapter

class IncomingThumbnailsMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting,
) : BaseViewHolder<MessageItemEntity>(itemView) {
    private val bind = RIncomingThumbnailsViewBinding.bind(itemView)

    companion object {
        var LAYOUT_ID = R.layout.r_incoming_thumbnails_view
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

        val adapter = ThumbnailImageAdapter()
        // The thumbnails are copied into a mutable list for the adapter. A null data block or null
        // thumbnails give an empty list, leaving the image strip blank.
        adapter.setItems(res.data?.thumbnails?.toMutableList() ?: arrayListOf())
        // Click handling is wired before the adapter is attached. Because a new adapter is made on
        // every bind, a recycled row only reports images from its current message.
        adapter.clickListener = (object : IItemListener<ThumbImageItem> {
            override fun onItemClick(
                position: Int,
                item: ThumbImageItem,
            ) {
                messageAdapterListener?.onImageClick(item)
            }
        })
        bind.rvThumbnailImages.adapter = adapter
    }
}
