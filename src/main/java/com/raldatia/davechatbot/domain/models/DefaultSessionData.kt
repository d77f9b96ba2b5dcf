/*
 * Holds session fields whose defaults describe a native Android mobile client with an empty
 * location.
 */
package com.raldatia.davechatbot.domain.models

class DefaultSessionData {
    var location_dict = ""
    var browser: String = "native"
    var os: String = "android"
    var device_type: String = "mobile"
}
