/*
 * Room converters that store a MessageItem as a Gson JSON string and rebuild the right subtype
 * when reading.
 */
package com.raldatia.davechatbot.domain.support_domain.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.raldatia.davechatbot.domain.models.MessageItem
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes

class ResponseConverter {
    @TypeConverter
    fun toResponse(value: String?): MessageItem? {
        return value?.let {
            val jsonObject = JsonParser.parseString(it).asJsonObject
            // The JSON holds no class name, so direction chooses the subtype: "system" gives
            // ConversationRes, while any other value or a missing field gives UserRes.
            if (jsonObject.get("direction")?.asString == "system")
                Gson().fromJson(jsonObject, ConversationRes::class.java)
            else
                Gson().fromJson(jsonObject, UserRes::class.java)
        }
    }

    @TypeConverter
    fun toString(messageItem: MessageItem?): String? {
        return messageItem?.let { Gson().toJson(it) }
    }
}
