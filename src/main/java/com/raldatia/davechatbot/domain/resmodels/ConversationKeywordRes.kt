/*
 * Gson holder for the "keywords" array, which starts empty when the key is absent.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName
import com.raldatia.davechatbot.domain.models.KeywordItem

class ConversationKeywordRes {
    @SerializedName("keywords")
    var keywords = ArrayList<KeywordItem>()

}
