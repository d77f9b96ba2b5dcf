package com.raldatia.davechatbot.domain.support_domain.ext

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Reads date using format; null when it does not match.
 */
fun parseDate(date: String, format: DateFormatType): DateTime? {
    return try {
        DateTimeFormat.forPattern(format.value).parseDateTime(date)
    } catch (e: Exception) {
        null
    }
}

/**
 * Writes date using format.
 */
fun parseDate(date: DateTime, format: DateFormatType): String =
    DateTimeFormat.forPattern(format.value).print(date)

/**
 * Reads this text using format; throws when it does not match.
 */
@JvmName("parseDateOf")
fun String.parseDate(format: DateFormatType): DateTime =
    DateTimeFormat.forPattern(format.value).parseDateTime(this)

@JvmName("formatDate")
fun DateTime.parseDate(format: DateFormatType): String =
    DateTimeFormat.forPattern(format.value).print(this)

/**
 * Rewrites this text from one format into another, e.g. "05/03/2024" (dd_MM_yyyy) into
 * "Tue Mar 05 2024 00:00:00 IST (India Standard Time)".
 */
fun String.parseDate(from: DateFormatType, to: DateFormatType): String =
    this.parseDate(from).parseDate(to)

/**
 * The same instant in the device's time zone.
 */
fun DateTime.convertUTCToDefault(): DateTime = withZone(DateTimeZone.getDefault())

/**
 * The time shown under a message, e.g. "05/03, 02:07 PM"; now when the time is unknown.
 */
fun DateTime?.getMessageTime(): CharSequence =
    (this ?: DateTime.now()).parseDate(DateFormatType.dd_MM_hh_mm_a)
