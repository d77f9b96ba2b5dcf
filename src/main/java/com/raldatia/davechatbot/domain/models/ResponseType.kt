/*
 * Maps response-type strings to enum constants.
 */
package com.raldatia.davechatbot.domain.models

enum class ResponseType(val value: String) {
    NONE("none"),
    OPTIONS("options"),
    IMAGE("image"),
    FORM("form"),
    URL("url"),
    VIDEO("video"),
    THUMBNAILS("thumbnails");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Image" or "carousel" returns NONE, and the
         * result is never null.
         */
        fun findEnumFromValue(lookupValue: String): ResponseType {
            return ResponseType.values().find { it.value == lookupValue } ?: NONE
        }
    }
}
