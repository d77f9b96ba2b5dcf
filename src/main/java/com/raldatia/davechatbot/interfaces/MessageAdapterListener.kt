/*
 * Callback contract that MessagePagedAdapter hands to the chat message view holders it creates.
 * Rows use it to read and store conversation data keyed by response id, reach a FragmentManager,
 * and report user actions back to the host.
 */
package com.raldatia.davechatbot.interfaces

import androidx.fragment.app.FragmentManager
import com.raldatia.davechatbot.databinding.RFormFileInputViewBinding
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.domain.resmodels.ThumbImageItem

interface MessageAdapterListener{
    fun getFilledConversationData(responseId: String): ConversationRes?
    fun setFilledConversationData(data: ConversationRes)
    fun getFragmentManager(): FragmentManager
    fun onOptionClick(customerState: String, chatResponse: String)
    fun onSubmitForm(id: Long, customerState: String?, jsonData: List<FormItem>)
    fun onImageClick(item: ThumbImageItem)
    fun onSubmitFeedback(responseId: String,feedback: String)
    /**
     * Passes the row's own binding and adapter position along with its item, so the handler can
     * reach that row's file-input views directly.
     */
    fun onChooseFileClick(
        binding: RFormFileInputViewBinding,
        bindingAdapterPosition: Int,
        item: ConversationRes)

}
