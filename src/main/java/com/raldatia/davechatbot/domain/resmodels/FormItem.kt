/*
 * Holds one form field read from JSON by Gson, with each property bound to its key through
 * SerializedName. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor, and keys missing from the JSON keep their defaults.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

/**
 * The string fields are nullable and start as null. required starts false, serverPath starts
 * empty, and options starts as an empty list of string lists.
 */
data class FormItem(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("error")
    var error: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("ui_element")
    var ui_element: String? = null,

    @SerializedName("placeholder")
    var placeholder: String? = null,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("displayValue")
    var displayValue: String? = null,

    @SerializedName("required")
    var required: Boolean = false,

    @SerializedName("default_date")
    var defaultDate: String? = null,

    @SerializedName("default_time")
    var defaultTime: String? = null,

    @SerializedName("max_date")
    var maxDate: String? = null,

    @SerializedName("max_time")
    var maxTime: String? = null,

    @SerializedName("min_date")
    var minDate: String? = null,

    @SerializedName("min_time")
    var minTime: String? = null,

    @SerializedName("time_resolution")
    var timeResolution: String? = null,

    @SerializedName("file_type")
    var fileType: String? = null,

    @SerializedName("max_file_size")
    var maxFileSize: String? = null,


    @SerializedName("serverPath")
    var serverPath: String = "",
    @SerializedName("options")
    var options: ArrayList<ArrayList<String>> = ArrayList()
)
