/*
 * Room DAO for the message table that inherits generic operations from BaseDao. It adds paged
 * reads, row counts, latest-message lookups, response updates, a full delete and a bulk insert
 * returned as an RxJava Completable.
 */
package com.raldatia.davechatbot.data.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.support_domain.room.BaseDao
import io.reactivex.Completable

@Dao
abstract class MessageItemDao : BaseDao<MessageItemEntity>() {

    /**
     * Rows come newest first by TIME. Room invalidates this paging source when the table changes,
     * so the pager reloads after inserts or deletes.
     */
    @get:Query("SELECT * FROM MESSAGES_TABLE ORDER BY TIME DESC")
    abstract val getMessages: PagingSource<Int, MessageItemEntity>

    @get:Query("SELECT COUNT(*) FROM MESSAGES_TABLE")
    abstract val rowCount: Int

    @get:Query("SELECT COUNT(*) FROM MESSAGES_TABLE WHERE MESSAGE_TYPE=0")
    abstract val systemMessageCount: Int

    /**
     * Picks the latest row by ID rather than TIME, and returns null when no row has MESSAGE_TYPE
     * 0.
     */
    @get:Query("SELECT * FROM MESSAGES_TABLE WHERE MESSAGE_TYPE=0 ORDER BY ID DESC LIMIT 1")
    abstract val getLastMessageFromSystem: MessageItemEntity?


    @get:Query("SELECT * FROM MESSAGES_TABLE WHERE MESSAGE_TYPE=1 ORDER BY ID DESC LIMIT 1")
    abstract val getLastMessageFrom: MessageItemEntity?

    @Transaction
    @Query("SELECT * FROM MESSAGES_TABLE WHERE ID = :id")
    abstract fun getMessageById(id: Long): MessageItemEntity?

    @Transaction
    @Query("UPDATE MESSAGES_TABLE SET RESPONSE =:mResponse WHERE ID = :messageId")
    abstract fun updateResponseById(messageId: Long, mResponse: String)

    @Transaction
    @Query("DELETE FROM MESSAGES_TABLE")
    abstract fun deleteMessages()

    /**
     * Room writes nothing until the returned Completable is subscribed.
     */
    @Insert
    abstract fun insertAllMessageItem(messageItemEntities: List<MessageItemEntity>): Completable
}
