/*
 * A key and value string pair read by Gson; either may be null.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class StateOptions(

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("value")
    var value: String? = null

)
