package com.raldatia.davechatbot.data.webservices

import com.google.gson.JsonObject

/**
 * Call style used by the deserializers: JsonUtils.hasProperty(jsonObject, name), the extension in
 * JsonUtils.kt.
 */
object JsonUtils {
    fun hasProperty(jsonObject: JsonObject, propertyName: String): Boolean =
        jsonObject.hasProperty(propertyName)
}
