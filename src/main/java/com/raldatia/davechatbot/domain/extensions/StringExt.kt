/*
 * Declares String extensions that take an optional log tag; as written, calling either one has no
 * effect.
 */
package com.raldatia.davechatbot.domain.extensions

fun String.logLargeString(tag: String = "ChatBoatSDK") {
}

fun String.debug(tag: String = "ChatBoatSDK") {
}
