/*
 * Displays an incoming chat message that carries a video. The bubble colors, bot icon and title
 * come from UISetting, and the placeholder HTML becomes the caption. The video path from the
 * response data is loaded into a VideoView, which starts playing by itself once it is prepared. A
 * feedback row appears only when the response asks for one, and its thumbs pass the response id to
 * MessageAdapterListener.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.LayoutRes
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingVideoViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.interfaces.MessageAdapterListener

class IncomingVideoMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting
) : BaseViewHolder<MessageItemEntity>(itemView) {
    companion object {
        @LayoutRes
        var LAYOUT_ID = R.layout.r_incoming_video_view
    }

    private val bind = RIncomingVideoViewBinding.bind(itemView)

    override fun bindViewHolder(item: MessageItemEntity) {
        // The cast requires the adapter to send only ConversationRes responses to this holder; any
        // other response type throws ClassCastException here.
        val resModel = item.response as ConversationRes
        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)
        bind.incPlainTextView.txtPlainMessage.text = resModel.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText
        resModel.data?.video?.let { bind.videoView.setVideoPath(it) }
        bind.videoView.requestFocus()
        // Playback starts in the prepared callback because a VideoView cannot play before its
        // media is ready, and the isPlaying check stops a second prepare from restarting it.
        bind.videoView.setOnPreparedListener { if (!bind.videoView.isPlaying) bind.videoView.start() }
        bind.llFeedback.visibility = if (resModel.showFeedback) View.VISIBLE else View.GONE
        // Thumb down sends "1" and thumb up sends "5". A null responseId is passed as an empty
        // string.
        bind.imgThumbDown.setOnClickListener {
            messageAdapterListener?.onSubmitFeedback(resModel.responseId ?: "", "1")
        }

        bind.imgThumbUp.setOnClickListener {
            messageAdapterListener?.onSubmitFeedback(resModel.responseId ?: "", "5")
        }
    }
}
