/*
 * Works over the MessageItemDao of the RoomDataSource it is given. Reads pass straight through,
 * while both insertMessage overloads first map their response to a MessageItemEntity with the
 * matching mapper. updateResponseById stores a UserRes as text through ResponseConverter. Paged
 * reads come from the DAO's paging source, either wrapped in a Pager here or handed to
 * AppDataRepository's Pager.
 */
package com.raldatia.davechatbot.data.repositaries.local

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.liveData
import com.raldatia.davechatbot.data.database.RoomDataSource
import com.raldatia.davechatbot.data.repositaries.BaseRepository
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.datasources.local.ILocalDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.mapper.ConversationResponseMapper
import com.raldatia.davechatbot.domain.mapper.UserResponseMapper
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.room.ResponseConverter

/**
 * Messages stored in Room (tbl_message_item); responses are mapped to rows on the way in.
 */
class LocalDataRepository private constructor(
    private val appSettingsDataSource: IAppSettingsDataSource,
    private val roomDataSource: RoomDataSource
) : BaseRepository(), ILocalDataSource {

    /**
     * Looked up on each access; RoomDataSource_Impl caches its DAO, so this resolves to the same
     * DAO object every time.
     */
    private val messageItemDao get() = roomDataSource.messageItemDao

    override val messageWithPaging: LiveData<PagingData<MessageItemEntity>>
        get() = Pager(PagingConfig(pageSize = PAGE_SIZE)) { messageItemDao.getMessages }.liveData

    override val messagePagingSource: PagingSource<Int, MessageItemEntity>
        get() = messageItemDao.getMessages

    override val messageCount: Int
        get() = messageItemDao.rowCount

    override val systemMessageCount: Int
        get() = messageItemDao.systemMessageCount

    override val lastMessageFrom: MessageItemEntity?
        get() = messageItemDao.getLastMessageFrom

    override val lastMessageFromSystem: MessageItemEntity?
        get() = messageItemDao.getLastMessageFromSystem

    override fun getMessageById(id: Long): MessageItemEntity? = messageItemDao.getMessageById(id)

    override fun insertMessage(conversationRes: ConversationRes): Long =
        messageItemDao.insert(ConversationResponseMapper().map(conversationRes))

    override fun insertMessage(userRes: UserRes): Long =
        messageItemDao.insert(UserResponseMapper().map(userRes))

    override fun insertAllMessageItem(messageItemList: List<MessageItemEntity>) {
        messageItemDao.insertAll(messageItemList)
    }

    override fun updateMessageItem(messageItem: MessageItemEntity?) {
        // A null item is skipped, so no update is run.
        messageItem?.let { messageItemDao.update(it) }
    }

    override fun updateResponseById(id: Long, userRes: UserRes?) {
        // Nothing is written when the converter returns null.
        ResponseConverter().toString(userRes)?.let { messageItemDao.updateResponseById(id, it) }
    }

    override fun clearDatabase() {
        messageItemDao.deleteMessages()
    }

    companion object {
        /**
         * AppDataRepository reuses this size, so the Room pager and the history requests both use
         * pages of 20 messages.
         */
        const val PAGE_SIZE = 20

        @Volatile
        private var INSTANCE: LocalDataRepository? = null

        fun getInstance(
            appSettingsDataSource: IAppSettingsDataSource,
            roomDataSource: RoomDataSource
        ): LocalDataRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocalDataRepository(appSettingsDataSource, roomDataSource)
                    .also { INSTANCE = it }
            }
        }
    }
}
