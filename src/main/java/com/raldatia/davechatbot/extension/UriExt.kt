/*
 * Reads a Uri's display name and size through a ContentResolver, and falls back to an empty name
 * with length -1 whenever they cannot be read.
 */
package com.raldatia.davechatbot.extension

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun Uri.nameAndLength(contentResolver: ContentResolver): Pair<String, Long> {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            // Only content URIs are queried. Other schemes, a null cursor or a missing size column
            // all yield ("", -1L).
            contentResolver.query(
                this,
                arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                if (sizeIndex == -1) {
                    return@use "" to -1L
                }

                cursor.moveToFirst()
                // runCatching turns any failure from the getters, such as on an empty cursor, into
                // ("", -1L).
                runCatching { cursor.getString(nameIndex) to cursor.getLong(sizeIndex) }
                    .getOrElse { "" to -1L }
            }
        }

        else -> null
    } ?: ("" to -1L)
}
