/*
 * Wraps one untyped value, null by default, with no JSON key annotation.
 */
package com.raldatia.davechatbot.domain.resmodels

data class PlaceholderAliases(
    var any: Any? = null
)
