/*
 * Reports whether a JSON object holds a key whose value isn't JSON null.
 */
package com.raldatia.davechatbot.data.webservices

import com.google.gson.JsonObject

fun JsonObject.hasProperty(propertyName: String) =
    this.has(propertyName) && !this.get(propertyName).isJsonNull
