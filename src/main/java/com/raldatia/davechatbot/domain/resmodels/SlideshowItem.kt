/*
 * Gson maps one slideshow entry's image and caption keys here; absent keys stay null.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class SlideshowItem(

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("caption")
    var caption: String? = null

)
