/*
 * Carries a login reply, mapping snake_case JSON keys such as api_key and enterprise_id onto
 * camelCase properties.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName

data class LoginRes(
    @SerializedName("role")
    val role: String,
    @SerializedName("api_key")
    val apiKey: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("enterprise_id")
    val enterpriseId: String,
    @SerializedName("push_token")
    val pushToken: String
)
