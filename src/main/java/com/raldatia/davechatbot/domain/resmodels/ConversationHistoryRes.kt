/*
 * Gson holder for the "history" array, which starts as an empty list of MessageItem.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName
import com.raldatia.davechatbot.domain.models.MessageItem

class ConversationHistoryRes {
    @SerializedName("history")
    var history = ArrayList<MessageItem>()
}
