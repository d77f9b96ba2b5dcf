/*
 * Pairs customer state and response from snake_case JSON keys, each defaulting to empty.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class Options(

    @SerializedName("customer_state")
    var customerState: String = "",
    @SerializedName("customer_response")
    var customerResponse: String = ""
)
