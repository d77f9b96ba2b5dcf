package com.raldatia.davechatbot.extension

import android.os.Build
import android.text.Html
import android.text.Spanned
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

/**
 * Converts the String into HTML text, escaping any [<] and [>] characters and preserving
 * [\n] characters as line breaks.
 */
fun String.fromHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY keeps pre-N rendering on newer versions.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(convertToHtml(this), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(convertToHtml(this))
    }
}

/**
 * Parses the String as HTML text, keeping its HTML tags, if any.
 */
fun String.fromNormalHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Converts the [html] string passed into a string where [<] and [>] are escaped and the [\n]
 * characters have been converted into the [<br>] tag.
 *
 * @param html The string to be converted.
 */
private fun convertToHtml(html: String): String {
    // Angle brackets are escaped before newlines become <br>, so the added tags survive while any
    // tags in the input show as text.
    return html
        .replace("<", "&lt;")
        .replace(">", "&gt;")
        .replace("\n", "<br>")
}

/**
 * Validates whether the [String] is a valid JSON or not.
 */
fun String.isJSONValid(): Boolean {
    // Accepts either a JSON object or a JSON array. Anything else, including an empty string,
    // returns false.
    return try {
        JSONObject(this)
        true
    } catch (ex: JSONException) {
        try {
            JSONArray(this)
            true
        } catch (ex1: JSONException) {
            false
        }
    }
}

/**
 * Capitalizes the words in the given String.
 */
fun String.getCapitalizeString(): String {
    val stringBuilder = StringBuilder()
    val lowerCaseString = this.split(" ")
    if (lowerCaseString.isEmpty()) {
        stringBuilder.append(this.replaceFirstChar {
            it.toString().uppercase(Locale.ROOT)
        })
    } else {
        var append = ""
        for (item in lowerCaseString) {
            var item = item
            stringBuilder.append(append)
            // Only the first character of each word is upper-cased and the rest keeps its case, so
            // "hELLO wORLD" becomes "HELLO WORLD". Repeated spaces are preserved.
            item = item.replaceFirstChar {
                it.toString().uppercase(Locale.ROOT)
            }
            stringBuilder.append(item)
            append = " "
        }
    }
    return stringBuilder.toString()
}

/**
 * Checks whether the [String] is a valid email or not.
 */
fun String.isValidEmail(): Boolean {
    val VALID_EMAIL_ADDRESS_REGEX =
        Pattern.compile("^[A-Za-z\\d\\.\\_\\-\\+]{1,64}\\@([A-Za-z\\d\\-]+)\\.[A-Za-z\\d\\-]+(\\.[A-Za-z\\d\\-]+)*$")
    return if (this.isEmpty()) {
        false
    } else {
        VALID_EMAIL_ADDRESS_REGEX.matcher(this).matches()
    }
}
