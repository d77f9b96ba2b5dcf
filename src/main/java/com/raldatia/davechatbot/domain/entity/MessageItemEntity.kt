/*
 * Holds one chat message row: its id, the parsed response, whether the user sent it, and a
 * sequence number. Identity is the id alone for equals, hashCode and the list diff, while content
 * changes are detected through the toString text.
 */
package com.raldatia.davechatbot.domain.entity

import androidx.recyclerview.widget.DiffUtil

import com.raldatia.davechatbot.domain.models.MessageItem
import com.raldatia.davechatbot.domain.support_domain.room.BaseEntity

open class MessageItemEntity : BaseEntity() {
    var id: Long = 0
    var response: MessageItem? = null
    var isFromMe = false

    var sequence = -1

    /**
     * Equality is by id alone; null or an object that is not a MessageItemEntity is never equal.
     */
    override fun equals(other: Any?): Boolean {
        val messageItemEntity = other as? MessageItemEntity ?: return false
        return id == messageItemEntity.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "MessageItemEntity(id=$id, response='$response', isFromMe=$isFromMe)"
    }

    /**
     * Name strings for the row's columns.
     */
    object Fields {
        const val PK_ID = "id"
        const val RESPONSE = "response"
        const val IS_FROM_ME = "is_from_me"
        const val SEQUENCE = "sequence"
    }

    companion object {
        const val TABLE_NAME = "tbl_message_item"
        var DIFF_CALLBACK: DiffUtil.ItemCallback<MessageItemEntity> =
            object : DiffUtil.ItemCallback<MessageItemEntity>() {
                override fun areItemsTheSame(oldItem: MessageItemEntity, newItem: MessageItemEntity): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: MessageItemEntity, newItem: MessageItemEntity): Boolean {
                    // Compares the toString text, which covers id, response and isFromMe but not
                    // sequence, so a change to sequence alone is not seen as a content change.
                    return oldItem.toString() == newItem.toString()
                }
            }
    }
}
