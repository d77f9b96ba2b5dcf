/*
 * Turns a bot reply (ConversationRes) into a MessageItemEntity marked as not from the user, and
 * turns it back. map keeps the original response on the entity, copies its sequence and derives
 * createAt from the timestamp. reverseMap gets the reply back by casting that stored response.
 */
package com.raldatia.davechatbot.domain.mapper

import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.convertUTCToDefault
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import com.raldatia.davechatbot.domain.support_domain.mapper.Mapper
import org.joda.time.DateTime

class ConversationResponseMapper : Mapper<ConversationRes, MessageItemEntity>() {

    override fun map(value: ConversationRes): MessageItemEntity {
        return MessageItemEntity().apply {
            isFromMe = false
            response = value
            sequence = value.sequence

            // The timestamp is parsed with the yyyy_MM_dd_hh_mm_ss_a_Z pattern and then converted
            // from UTC; a null timestamp or a failed parse falls back to DateTime.now(), so
            // createAt is always set.
            val norm = value.timestamp?.let {
                parseDate(
                    it,
                    DateFormatType.yyyy_MM_dd_hh_mm_ss_a_Z
                )?.convertUTCToDefault()
            } ?: DateTime.now()
            this.createAt = norm

        }
    }


    /**
     * The cast throws unless response holds a ConversationRes, for example on an entity built by
     * UserResponseMapper.
     */
    override fun reverseMap(value: MessageItemEntity): ConversationRes {

        return value.response as ConversationRes
    }
}
