/*
 * Room converters storing a Joda DateTime as epoch milliseconds and back; null maps to null both
 * ways.
 */
package com.raldatia.davechatbot.domain.support_domain.room

import androidx.room.TypeConverter
import org.joda.time.DateTime

class DateConverter {
    @TypeConverter
    fun toDate(timestamp: Long?): DateTime? {
        return timestamp?.let { DateTime(timestamp) }
    }

    @TypeConverter
    fun toTimestamp(date: DateTime?): Long? {
        return date?.millis
    }
}
