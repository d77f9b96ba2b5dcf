package com.raldatia.davechatbot.extension

import androidx.annotation.ColorInt

/*
 * Other call styles of helpers that live in StringExt.kt and ImageExt.kt.
 */

/** Property form of [getCapitalizeString]. */
val String.capitalizeString: String
    get() = getCapitalizeString()

/** Non-extension form of [Int.isDark]. */
fun isDark(@ColorInt color: Int): Boolean = color.isDark()

/** Non-extension form of [String.isJSONValid]. */
fun isJSONValid(value: String): Boolean = value.isJSONValid()
