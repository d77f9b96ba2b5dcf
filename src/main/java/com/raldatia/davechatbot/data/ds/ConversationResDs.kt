/*
 * Turns one conversation JSON object into a ConversationRes by copying each known snake_case field
 * into the matching property. Each field is read only after JsonUtils.hasProperty accepts it, so a
 * skipped field keeps whatever default ConversationRes gives it. Scalars are read straight off the
 * JsonObject, nested objects go through the shared Gson from GsonUtils, and state_options is
 * unrolled into a list.
 */
package com.raldatia.davechatbot.data.ds

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.raldatia.davechatbot.data.webservices.GsonUtils
import com.raldatia.davechatbot.data.webservices.JsonUtils
import com.raldatia.davechatbot.domain.resmodels.ConversationData
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.PlaceholderAliases
import com.raldatia.davechatbot.domain.resmodels.ResponseChannels
import com.raldatia.davechatbot.domain.resmodels.StateOptions
import com.raldatia.davechatbot.domain.resmodels.ToStateFunction
import java.lang.reflect.Type

class ConversationResDs : JsonDeserializer<ConversationRes> {
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): ConversationRes {
        // Nested types are parsed with this shared instance rather than the supplied context, so
        // only adapters registered on it apply to data, placeholder_aliases, response_channels and
        // to_state_function.
        val gson = GsonUtils.getInstance().gson
        // asJsonObject throws IllegalStateException when the payload is an array, a primitive or
        // null, so only a JSON object is accepted.
        val jo = json.asJsonObject
        return ConversationRes().apply {
            if (JsonUtils.hasProperty(jo, "customer_state"))
                customerState = jo["customer_state"].asString
            if (JsonUtils.hasProperty(jo, "data"))
                data = gson.fromJson(
                        jo.getAsJsonObject("data"),
                        ConversationData::class.java
                )
            if (JsonUtils.hasProperty(jo, "engagement_id"))
                engagementId = jo["engagement_id"].asString
            if (JsonUtils.hasProperty(jo, "maintain_whiteboard"))
                maintainWhiteboard = jo["maintain_whiteboard"].asBoolean
            if (JsonUtils.hasProperty(jo, "name"))
                name = jo["name"].asString
            if (JsonUtils.hasProperty(jo, "options"))
                // Stored as the raw JsonElement without parsing, so callers must interpret its
                // shape themselves.
                options = jo["options"]
            if (JsonUtils.hasProperty(jo, "overwrite_whiteboard"))
                overwriteWhiteboard = jo["overwrite_whiteboard"].asBoolean
            if (JsonUtils.hasProperty(jo, "placeholder"))
                placeholder = jo["placeholder"].asString
            if (JsonUtils.hasProperty(jo, "placeholder_aliases"))
                placeholderAliases = gson.fromJson(
                        jo.getAsJsonObject("placeholder_aliases"),
                        PlaceholderAliases::class.java
                )
            if (JsonUtils.hasProperty(jo, "response_channels"))
                responseChannels = gson.fromJson(
                        jo.getAsJsonObject("response_channels"),
                        ResponseChannels::class.java
                )
            if (JsonUtils.hasProperty(jo, "response_id"))
                responseId = jo["response_id"].asString
            if (JsonUtils.hasProperty(jo, "show_feedback"))
                showFeedback = jo["show_feedback"].asBoolean
            if (JsonUtils.hasProperty(jo, "show_in_history"))
                showInHistory = jo["show_in_history"].asBoolean
            if (JsonUtils.hasProperty(jo, "state_options")) {
                // Each entry becomes one StateOptions, appended to the existing list in entry
                // order; for example {"yes":"s1","no":"s2"} adds StateOptions("yes","s1") and then
                // StateOptions("no","s2"). A nested object as a value makes asString throw.
                jo["state_options"].asJsonObject.entrySet().forEach {
                    stateOptions.add(StateOptions(it.key, it.value.asString))
                }
            }
            if (JsonUtils.hasProperty(jo, "title"))
                title = jo["title"].asString
            if (JsonUtils.hasProperty(jo, "to_state_function"))
                toStateFunction = gson.fromJson(
                        jo.getAsJsonObject("to_state_function"),
                        ToStateFunction::class.java
                )
            if (JsonUtils.hasProperty(jo, "wait"))
                // asInt also accepts a numeric string such as "3", but throws
                // NumberFormatException on non-numeric text; sequence below is read the same way.
                wait = jo["wait"].asInt
            if (JsonUtils.hasProperty(jo, "whiteboard"))
                whiteboard = jo["whiteboard"].asString
            if (JsonUtils.hasProperty(jo, "whiteboard_title"))
                whiteboardTitle = jo["whiteboard_title"].asString
            if (JsonUtils.hasProperty(jo, "timestamp"))
                // Kept as the raw string; no date parsing happens here.
                timestamp = jo["timestamp"].asString
            if (JsonUtils.hasProperty(jo, "direction"))
                direction = jo["direction"].asString
            if (JsonUtils.hasProperty(jo, "sequence"))
                sequence = jo["sequence"].asInt
        }
    }
}
