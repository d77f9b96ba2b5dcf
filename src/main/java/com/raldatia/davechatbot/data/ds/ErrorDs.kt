/*
 * Builds an MError from an error JSON object, copying only the capitalised Code, Name and Message
 * keys; any key that JsonUtils.hasProperty rejects leaves that field at its MError default.
 */
package com.raldatia.davechatbot.data.ds

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.raldatia.davechatbot.data.webservices.JsonUtils
import com.raldatia.davechatbot.domain.support_domain.models.MError
import java.lang.reflect.Type

class ErrorDs: JsonDeserializer<MError> {

    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext): MError {

        // Created before any key is read, so an object with none of the three keys still yields an
        // empty MError rather than failing.
        val e = MError()
        val jo = json.asJsonObject

        if (JsonUtils.hasProperty(jo, "Code"))
            e.code = jo["Code"].asString
        if (JsonUtils.hasProperty(jo, "Name"))
            e.name = jo["Name"].asString
        if (JsonUtils.hasProperty(jo, "Message"))
            e.message = jo["Message"].asString
        return e
    }

}
