/*
 * Renders the paged chat history, picking one row layout per message from the type of its
 * response. User messages become outgoing bubbles, loading markers become incoming or outgoing
 * loading rows, and conversation replies are split by their response type. getItemViewType returns
 * a layout resource id that onCreateViewHolder inflates directly and getViewHolder maps to the
 * matching holder, so all three must agree on the same ids. The listener and uiSetting are passed
 * to the message holders when each is created.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.models.LoadingMessageItem
import com.raldatia.davechatbot.domain.models.ResponseType
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingFormMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingImageMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingOptionsMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingThumbnailsMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingURLMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.IncomingVideoMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.LoadingMessageViewHolder
import com.raldatia.davechatbot.ui.chat.view_holder.OutgoingMessageViewHolder

/**
 * Paging uses MessageItemEntity.DIFF_CALLBACK to decide which rows changed when new pages or
 * refreshed data arrive.
 */
class MessagePagedAdapter(private val uiSetting: UISetting) : PagingDataAdapter<MessageItemEntity, BaseViewHolder<MessageItemEntity>>(MessageItemEntity.DIFF_CALLBACK) {
    /**
     * Set this before rows are created. Each holder receives the value current at its creation, so
     * a listener assigned later never reaches holders already built.
     */
    var messageAdapterListener: MessageAdapterListener? = null
    override fun onBindViewHolder(holder: BaseViewHolder<MessageItemEntity>, position: Int) {
        // getItem returns null for a paging placeholder. Such a row is left unbound, so a recycled
        // holder keeps whatever it showed before.
        val item = getItem(position)
        item?.let {
            holder.bindViewHolder(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MessageItemEntity> {
        // The view type doubles as the layout resource id, so it is inflated directly.
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    private fun getViewHolder(view: View, viewType: Int): BaseViewHolder<MessageItemEntity> {
        // Each layout id maps to its own holder class, and every message holder gets the listener
        // and uiSetting.
        return when(viewType) {
            OutgoingMessageViewHolder.LAYOUT_ID -> OutgoingMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingMessageViewHolder.LAYOUT_ID -> IncomingMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingOptionsMessageViewHolder.LAYOUT_ID -> IncomingOptionsMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingImageMessageViewHolder.LAYOUT_ID -> IncomingImageMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingURLMessageViewHolder.LAYOUT_ID -> IncomingURLMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingVideoMessageViewHolder.LAYOUT_ID -> IncomingVideoMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingFormMessageViewHolder.LAYOUT_ID -> IncomingFormMessageViewHolder(view, messageAdapterListener, uiSetting)
            IncomingThumbnailsMessageViewHolder.LAYOUT_ID -> IncomingThumbnailsMessageViewHolder(view, messageAdapterListener, uiSetting)
            // A loading row is bound by LoadingMessageViewHolder, which takes the row's LoadingMessageItem.
            LoadingMessageViewHolder.OUTGOING_LAYOUT_ID, LoadingMessageViewHolder.INCOMING_LAYOUT_ID -> object : BaseViewHolder<MessageItemEntity>(view) {
                // The wrapped loading holder works on the same inflated view, so its bindings
                // point into this row.
                private val loading = LoadingMessageViewHolder(view, uiSetting)
                // The cast holds because this view type is chosen only for LoadingMessageItem
                // responses or null placeholders, and null items are never bound.
                override fun bindViewHolder(item: MessageItemEntity) = loading.bindViewHolder(item.response as LoadingMessageItem)
            }
            else -> OutgoingMessageViewHolder(view, messageAdapterListener, uiSetting)
        }
    }

    /**
     * For instance, a ConversationRes whose data has the options response type resolves to
     * IncomingOptionsMessageViewHolder.LAYOUT_ID.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)?.let {
            return when (it.response) {
                is UserRes -> OutgoingMessageViewHolder.LAYOUT_ID
                is LoadingMessageItem -> if ((it.response as LoadingMessageItem).isIncoming)
                    LoadingMessageViewHolder.INCOMING_LAYOUT_ID
                else LoadingMessageViewHolder.OUTGOING_LAYOUT_ID
                is ConversationRes -> getIncomingLayoutId(it.response as ConversationRes)
                else -> {
                    super.getItemViewType(position)
                }
            }
        }
        // This line is reached only for null items, which are paging placeholders; they show the
        // incoming loading row until their item arrives.
        return data ?: LoadingMessageViewHolder.INCOMING_LAYOUT_ID
    }

    /**
     * Compares data.responseType against each ResponseType value in turn. A reply whose type
     * matches none of them, including one with no data, falls through to
     * IncomingMessageViewHolder.LAYOUT_ID.
     */
    private fun getIncomingLayoutId(conversationItem: ConversationRes): Int {
        val type = conversationItem.data?.responseType
        return if(type == ResponseType.OPTIONS.value)
             IncomingOptionsMessageViewHolder.LAYOUT_ID
        else if(type == ResponseType.FORM.value) IncomingFormMessageViewHolder.LAYOUT_ID
        else if(type == ResponseType.IMAGE.value) IncomingImageMessageViewHolder.LAYOUT_ID
        else if(type == ResponseType.URL.value)
                    IncomingURLMessageViewHolder.LAYOUT_ID
        else if(type == ResponseType.VIDEO.value)
                IncomingVideoMessageViewHolder.LAYOUT_ID
        else if(type == ResponseType.THUMBNAILS.value)
            IncomingThumbnailsMessageViewHolder.LAYOUT_ID
        else IncomingMessageViewHolder.LAYOUT_ID
    }
}
