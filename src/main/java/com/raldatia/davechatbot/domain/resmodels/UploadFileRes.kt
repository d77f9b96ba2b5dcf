/*
 * Gson fills the filename and path of an upload result; missing keys keep empty strings.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

class UploadFileRes {

    @SerializedName("filename")
    var filename: String = ""

    @SerializedName("path")
    var path: String = ""
}
