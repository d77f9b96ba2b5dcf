/*
 * Holds one keyword entry; every field starts empty rather than null.
 */
package com.raldatia.davechatbot.domain.models

class KeywordItem {
    var mixedList = ""
    var customerState = ""
    var customerResponse = ""
    var keywordList = ArrayList<String>()

}
