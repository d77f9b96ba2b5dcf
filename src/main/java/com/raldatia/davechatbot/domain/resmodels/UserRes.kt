/*
 * Gson reads a customer message from snake_case JSON keys into camelCase properties; the class
 * implements MessageItem.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName
import com.raldatia.davechatbot.domain.models.MessageItem

/**
 * Only responseId and sequence are var; sequence stays -1 when the JSON lacks it.
 */
data class UserRes (

    @SerializedName("customer_state")
    val customerState: String? = null,

    @SerializedName("user_id")
    val userId: String? = null,

    @SerializedName("response_id")
    var responseId: String? = null,

    @SerializedName("user_model")
    val userModel: String? = null,

    @SerializedName("customer_response")
    val customerResponse: String? = null,

    @SerializedName("direction")
    val direction: String? = null,

    @SerializedName("timestamp")
    val timestamp: String? = null,

    @SerializedName("sequence")
    var sequence: Int = -1

):MessageItem {

    // sequence is left out of the text form
    override fun toString(): String {
        // Two objects differing only in sequence print alike, yet data-class equals still tells
        // them apart.
        return "UserRes(customerState=$customerState, userId=$userId, responseId=$responseId, userModel=$userModel, customerResponse=$customerResponse, direction=$direction, timestamp=$timestamp)"
    }
}
