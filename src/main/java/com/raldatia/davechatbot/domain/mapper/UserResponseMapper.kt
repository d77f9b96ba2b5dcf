/*
 * Turns a user's UserRes into a MessageItemEntity flagged isFromMe, and turns it back. It mirrors
 * ConversationResponseMapper: the original response and its sequence are kept on the entity, and
 * reverseMap casts that response back.
 */
package com.raldatia.davechatbot.domain.mapper

import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import com.raldatia.davechatbot.domain.support_domain.mapper.Mapper
import org.joda.time.DateTime

class UserResponseMapper : Mapper<UserRes, MessageItemEntity>() {
    override fun map(value: UserRes): MessageItemEntity {
        return MessageItemEntity().apply {
            isFromMe = true
            response = value
            sequence = value.sequence
            // Unlike the bot mapper, the parsed time is not passed through convertUTCToDefault. A
            // null timestamp or a failed parse falls back to the current time.
            val norm = value.timestamp?.let {
                parseDate(
                    it,
                    DateFormatType.yyyy_MM_dd_hh_mm_ss_a_Z
                )
            } ?: DateTime.now()
            this.createAt = norm
        }
    }


    /**
     * Only works for entities whose response holds a UserRes; any other value makes the cast
     * throw.
     */
    override fun reverseMap(value: MessageItemEntity): UserRes {
        return value.response as UserRes
    }
}
