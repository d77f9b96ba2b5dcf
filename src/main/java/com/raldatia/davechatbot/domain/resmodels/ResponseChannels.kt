/*
 * Gson fills the voice, frames and shapes strings from same-named JSON keys; missing keys leave
 * null.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class ResponseChannels(
    @SerializedName("voice")
    var voice: String? = null,

    @SerializedName("frames")
    var frames: String? = null,

    @SerializedName("shapes")
    var shapes: String? = null

)
