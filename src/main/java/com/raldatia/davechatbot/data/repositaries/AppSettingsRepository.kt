/*
 * Each property reads or writes one key of a private preferences file, and every write uses
 * apply(), so a value just set can be read back at once. loginDetail is stored as Gson JSON,
 * isLogin is true whenever that JSON is present, and userId falls back to the login's user id.
 * clearLocalStorage removes every key, which returns each property to its getter default.
 * getInstance keeps one instance per process and gives it the application context.
 */
package com.raldatia.davechatbot.data.repositaries

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.raldatia.davechatbot.DaveChatBotSdk
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.resmodels.LoginRes

/**
 * Per-user chat state kept in the module's shared preferences; the UISetting comes from
 * DaveChatBotSdk, since drawables cannot be stored there.
 */
class AppSettingsRepository private constructor(context: Context, private val gson: Gson) :
    BaseRepository(), IAppSettingsDataSource {

    /**
     * Built from the application context that getInstance passes in, so no activity is held by
     * this singleton.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Setting null writes a null string, which SharedPreferences treats as removing the key, so
     * the getter then returns null.
     */
    override var loginDetail: LoginRes?
        get() = preferences.getString(KEY_LOGIN_DETAIL, null)?.let {
            // The JSON is parsed on every read, so each get returns a new LoginRes, and changes to
            // it are not stored until it is assigned back.
            gson.fromJson(it, LoginRes::class.java)
        }
        set(value) = preferences.edit()
            .putString(KEY_LOGIN_DETAIL, value?.let { gson.toJson(it) }).apply()

    override var engagementId: String?
        get() = preferences.getString(KEY_ENGAGEMENT_ID, null)
        set(value) = preferences.edit().putString(KEY_ENGAGEMENT_ID, value).apply()

    override var systemResponse: String?
        get() = preferences.getString(KEY_SYSTEM_RESPONSE, null)
        set(value) = preferences.edit().putString(KEY_SYSTEM_RESPONSE, value).apply()

    override var followUps: String?
        get() = preferences.getString(KEY_FOLLOW_UPS, null)
        set(value) = preferences.edit().putString(KEY_FOLLOW_UPS, value).apply()

    /**
     * -1 means no waiting time has been stored.
     */
    override var waitingTime: Int
        get() = preferences.getInt(KEY_WAITING_TIME, -1)
        set(value) = preferences.edit().putInt(KEY_WAITING_TIME, value).apply()

    override var isLoadedFirstTime: Boolean
        get() = preferences.getBoolean(KEY_LOADED_FIRST_TIME, false)
        set(value) = preferences.edit().putBoolean(KEY_LOADED_FIRST_TIME, value).apply()

    /** Next history page to fetch; 1 until the first page has been stored. */
    override var pageNumber: Int
        get() = preferences.getInt(KEY_PAGE_NUMBER, 1)
        set(value) = preferences.edit().putInt(KEY_PAGE_NUMBER, value).apply()

    /** The chat user's id: the one set here, else the logged-in user's, else "". */
    override var userId: String
        get() = preferences.getString(KEY_USER_ID, null) ?: loginDetail?.userId ?: ""
        set(value) = preferences.edit().putString(KEY_USER_ID, value).apply()

    /**
     * When the SDK has no setting, each read returns a new default, so setters called on that
     * fallback are lost by the next read.
     */
    override val uiSetting: UISetting
        get() = DaveChatBotSdk.getUiSetting() ?: UISetting()

    override val isLogin: Boolean
        get() = loginDetail != null

    override fun clearLocalStorage() {
        // This also resets pageNumber to 1 and drops loginDetail, so isLogin turns false and
        // userId falls back to its last option.
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "dave_chat_bot_settings"
        private const val KEY_LOGIN_DETAIL = "login_detail"
        private const val KEY_ENGAGEMENT_ID = "engagement_id"
        private const val KEY_SYSTEM_RESPONSE = "system_response"
        private const val KEY_FOLLOW_UPS = "follow_ups"
        private const val KEY_WAITING_TIME = "waiting_time"
        private const val KEY_LOADED_FIRST_TIME = "is_loaded_first_time"
        private const val KEY_PAGE_NUMBER = "page_number"
        private const val KEY_USER_ID = "user_id"

        @Volatile
        private var INSTANCE: AppSettingsRepository? = null

        fun getInstance(context: Context, gson: Gson): AppSettingsRepository {
            return INSTANCE ?: synchronized(this) {
                // Double-checked creation: a later call with another context or Gson still gets
                // the first instance.
                INSTANCE ?: AppSettingsRepository(context.applicationContext, gson)
                    .also { INSTANCE = it }
            }
        }
    }
}
