/*
 * Gson deserializer that reads the keywords property, an array of positional arrays, into a list
 * of KeywordItem with one item per inner array, in the same order.
 */
package com.raldatia.davechatbot.data.ds

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.raldatia.davechatbot.data.webservices.GsonUtils
import com.raldatia.davechatbot.data.webservices.JsonUtils
import com.raldatia.davechatbot.domain.models.KeywordItem
import com.raldatia.davechatbot.domain.resmodels.ConversationKeywordRes
import java.lang.reflect.Type

internal class ConversationKeywordResDs : JsonDeserializer<ConversationKeywordRes> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ConversationKeywordRes {
        val gson = GsonUtils.instance.gson
        val jsonObject = json.asJsonObject

        val conversationKeywordRes = ConversationKeywordRes()

        if(JsonUtils.hasProperty(jsonObject, "keywords")) {
            val keywordsArray = jsonObject.get("keywords").asJsonArray
            for (keywords in keywordsArray) {
                val keywordsJsonArray = keywords.asJsonArray
                val keywordItem = KeywordItem()
                // Fields come from fixed positions. For [m, s, r, x, y, [k1, k2]] the item gets
                // mixedList m, customerState s, customerResponse r and keywordList [k1, k2].
                // Positions 3, 4 and any past 5 are ignored, and a shorter array leaves the later
                // fields as KeywordItem() sets them.
                for ((index, keyword) in keywordsJsonArray.withIndex()) {
                    when (index) {
                        0 -> keywordItem.mixedList = keyword.asString
                        1 -> keywordItem.customerState = keyword.asString
                        2 -> keywordItem.customerResponse = keyword.asString
                        5 -> keywordItem.keywordList = gson.fromJson<ArrayList<String>>(keyword, object : TypeToken<ArrayList<String>>() {}.type)
                    }
                }
                conversationKeywordRes.keywords.add(keywordItem)
            }
        }
        return conversationKeywordRes
    }
}
