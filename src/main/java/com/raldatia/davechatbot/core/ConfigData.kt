/*
 * Process-wide mutable settings for the chat SDK: the API base URL, keys, the enterprise and
 * conversation ids, and the model and attribute names used to build user, session, interaction and
 * event records. Any code can reassign the var fields at runtime, and readers see the value
 * current at the time they read it.
 */
package com.raldatia.davechatbot.core

import com.raldatia.davechatbot.domain.models.DefaultSessionData

object ConfigData {
    var BASE_API_URL = "https://staging.api.example"
    var SIGNUP_API_KEY = ""
    var GOOGLE_API_KEY = ""
    var ENTERPRISE_ID = "YOUR_ENTERPRISE_ID"
    var CONVERSATION_ID = ""
    var USER_MODEL_ROLE = "person"
    val USER_ID_ATTR = "user_id"
    val USER_EMAIL_ATTR = "email"
    val USER_PHONE_NUMBER_ATTR = "mobile_number"
    /**
     * Built from the three attribute vals when the object is first used; it holds email, phone
     * number and user id, in that order.
     */
    var LOGIN_ATTRS: ArrayList<String> = arrayListOf(USER_EMAIL_ATTR, USER_PHONE_NUMBER_ATTR, USER_ID_ATTR)
    var DEFAULT_USER_DATA: Map<String, String> = hashMapOf("person_type" to "visitor")
    var SESSION_MODEL = "person_session"
    var SESSION_ID = "session_id"
    var SESSION_USER_ID = "user_id"
    var DEFAULT_SESSION_DATA = DefaultSessionData()
    var INTERACTION_MODEL = "interaction"
    var INTERACTION_USER_ID = "person_id"
    var INTERACTION_SESSION_ID = "session_id"
    var INTERACTION_STAGE_ATTR = "stage"
    var DEFAULT_INTERACTION_DATA = ""
    /**
     * A Long; its unit is set by whatever reads it.
     */
    var MAX_SPEECH_DURATION: Long = 10000
    var AVATAR_MODEL = "avatar"
    var GLB_ATTR = "glb_url"
    var EVENT_SESSION_ID = "session_id"
    var EVENT_USER_ID = "user_id"
    var EVENT_DESCRIPTION = "event"
    var EVENT_WAIT_TIME = "wait_time"
    var EVENT_ORIGIN = "origin"
    /**
     * These fields start null, so any reader has to handle the unset case.
     */
    var INTERACTION_ORIGIN: String? = null
    var SESSION_ORIGIN: String? = null
    var EVENT_MODEL: String? = null
    var DEFAULT_EVENT_DATA: String? = null
    var EVENT_TIMER: String? = null
    var AVATAR_ID: String? = null
    var VOICE_ID: String? = null
    var SPEECH_SERVER: String? = null
    var LANGUAGE: String? = null
}
