/*
 * Maps form-field type strings to input element kinds.
 */
package com.raldatia.davechatbot.domain.models

enum class UI_ELEMENT(val value: String) {
    NUMBER("number"),
    TEXT("text"),
    TEXTAREA("textarea"),
    DATETIME("datetime"),
    DATE("date"),
    FILE("file"),
    SELECT("select"),
    GEOLOCATION("geolocation");


    companion object {
        /**
         * Any unmatched string, including a difference in case such as "Date", falls back to TEXT,
         * so an unknown field still maps to a plain text input.
         */
        fun findEnumFromValue(lookupValue: String): UI_ELEMENT {
            return UI_ELEMENT.values().find { it.value == lookupValue } ?: TEXT
        }
    }
}
