/*
 * Declares the local message store. It offers paged reads as LiveData or as a raw PagingSource,
 * counts, last-message lookups, inserts from conversation or user responses, updates, and
 * clearing.
 */
package com.raldatia.davechatbot.domain.datasources.local

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes

interface ILocalDataSource {

    val messageWithPaging: LiveData<PagingData<MessageItemEntity>>
    val messagePagingSource: PagingSource<Int, MessageItemEntity>
    val messageCount: Int
    val systemMessageCount: Int
    /**
     * Nullable, so callers must handle an empty store.
     */
    val lastMessageFrom: MessageItemEntity?
    val lastMessageFromSystem: MessageItemEntity?

    fun getMessageById(id: Long): MessageItemEntity?

    fun insertMessage(conversationRes: ConversationRes): Long
    /**
     * Returns a Long, the same type that getMessageById and updateResponseById take as the id.
     */
    fun insertMessage(userRes: UserRes): Long
    fun insertAllMessageItem(messageItemList: List<MessageItemEntity>)

    fun updateMessageItem(messageItem: MessageItemEntity?)

    fun updateResponseById(id: Long, userRes: UserRes?)

    fun clearDatabase()
}
