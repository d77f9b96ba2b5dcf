/*
 * Wraps a single nullable string that Gson reads from the "function" key.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class ToStateFunction(

    @SerializedName("function")
    var function: String? = null

)
