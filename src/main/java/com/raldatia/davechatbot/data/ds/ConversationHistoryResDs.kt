/*
 * Gson deserializer that builds a ConversationHistoryRes from a history array. Each entry becomes
 * a ConversationRes or a UserRes according to its direction field and is appended in the array's
 * order. Entries are parsed by the shared Gson from GsonUtils. Without a history property the
 * result is returned as constructed.
 */
package com.raldatia.davechatbot.data.ds

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.raldatia.davechatbot.data.webservices.GsonUtils
import com.raldatia.davechatbot.data.webservices.JsonUtils
import com.raldatia.davechatbot.domain.resmodels.ConversationHistoryRes
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import java.lang.reflect.Type

internal class ConversationHistoryResDs : JsonDeserializer<ConversationHistoryRes> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ConversationHistoryRes {
        val gson = GsonUtils.instance.gson
        val jsonObject = json.asJsonObject

        val conversationHistoryRes = ConversationHistoryRes()

        if(JsonUtils.hasProperty(jsonObject, "history")) {
            // History must be an array of objects; any other shape makes asJsonArray or
            // asJsonObject throw and fails the whole response.
            val historyArray = jsonObject.get("history").asJsonArray
            for (history in historyArray) {
                val historyJsonObject = history.asJsonObject
                val direction = historyJsonObject.get("direction")?.asString
                // Only "system" maps to ConversationRes; every other direction value, or none, is
                // parsed as UserRes.
                if(direction == "system"){
                    val conversationRes = gson.fromJson<ConversationRes>(historyJsonObject, ConversationRes::class.java)
                    conversationHistoryRes.history.add(conversationRes)
                }else{
                    val userRes = gson.fromJson<UserRes>(historyJsonObject, UserRes::class.java)
                    conversationHistoryRes.history.add(userRes)
                }
            }
        }
        return conversationHistoryRes
    }
}
