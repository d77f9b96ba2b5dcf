/*
 * Declares the app's persisted session and settings state as read-write properties, plus a login
 * check and a call that wipes local storage.
 */
package com.raldatia.davechatbot.domain.datasources

import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.domain.resmodels.LoginRes

interface IAppSettingsDataSource {
    var loginDetail: LoginRes?
    var engagementId: String?
    var systemResponse: String?
    var followUps: String?
    var waitingTime: Int
    var isLoadedFirstTime: Boolean
    var pageNumber: Int
    var userId: String
    val uiSetting: UISetting


    val isLogin: Boolean

    fun clearLocalStorage()
}
