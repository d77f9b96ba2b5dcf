/*
 * Gson model of one bot reply. The type string sits alongside optional image, url, video, options,
 * form, thumbnails and follow-up payloads.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. When a
 * key is missing, the lists stay empty, but an explicit JSON null still writes null into them.
 */
data class ConversationData(
    @SerializedName("response_type")
    var responseType: String? = null,
    @SerializedName("customer_state")
    var customerState: String? = null,
    @SerializedName("options")
    var options: ArrayList<Options>? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("video")
    var video: String? = null,
    @SerializedName("form")
    var form: List<FormItem> = listOf(),
    @SerializedName("thumbnails")
    var thumbnails: List<ThumbImageItem> = listOf(),
    @SerializedName("_follow_ups")
    var followUps: List<String> = listOf()
)
