/*
 * Turns each IRestDataSource call into one IService request. Required fields always go into a
 * HashMap body, and optional ones only when they are not null. The body and headers() are built
 * when the method is called, not when the returned Single is subscribed, so a Single made before
 * login keeps the old headers. login is the one call that writes state back: it stores the
 * LoginRes, and later headers take the enterprise id and api key from it.
 */
package com.raldatia.davechatbot.data.repositaries.remote

import com.google.gson.JsonElement
import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.data.repositaries.BaseRepository
import com.raldatia.davechatbot.data.support_data.webservices.MultipartUtil
import com.raldatia.davechatbot.data.webservices.IService
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.datasources.remote.IRestDataSource
import com.raldatia.davechatbot.domain.resmodels.ConversationHistoryRes
import com.raldatia.davechatbot.domain.resmodels.ConversationKeywordRes
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.LoginRes
import com.raldatia.davechatbot.domain.resmodels.UploadFileRes
import io.reactivex.Single

/**
 * The chat server's calls: bodies are built from the arguments (JSON keys in the server's
 * snake_case, absent when null), and every call but login carries the headers of the current user.
 */
class RestDataRepository private constructor(
    private val service: IService,
    private val appSettingsDataSource: IAppSettingsDataSource
) : BaseRepository(), IRestDataSource {

    /** Who is calling: the logged-in user's keys, else the configured ones. */
    private fun headers(): Map<String, String?> {
        // loginDetail is parsed on every read, so it is read once here and both headers come from
        // the same object.
        val login = appSettingsDataSource.loginDetail
        // Example: with no stored login, X-Api-Key is ConfigData.SIGNUP_API_KEY; once login has
        // succeeded, the next call sends the login's apiKey instead. X-User-Id follows the
        // fallback rule of the settings' userId.
        return hashMapOf(
            HEADER_ENTERPRISE_ID to (login?.enterpriseId ?: ConfigData.ENTERPRISE_ID),
            HEADER_USER_ID to appSettingsDataSource.userId,
            HEADER_API_KEY to (login?.apiKey ?: ConfigData.SIGNUP_API_KEY)
        )
    }

    override fun login(
        userName: String, password: String, roles: String,
        attrs: List<String>, enterPriseId: String
    ): Single<LoginRes> {
        // attrs goes into the body as a list, not a joined string.
        val params = hashMapOf<String, Any>(
            "user_name" to userName,
            "password" to password,
            "roles" to roles,
            "attrs" to attrs,
            "enterprise_id" to enterPriseId
        )
        // The login is saved only on success, so a failed login leaves any earlier loginDetail in
        // place.
        return service.login(params).doOnSuccess { appSettingsDataSource.loginDetail = it }
    }

    override fun conversation(
        conversationId: String, daveUserId: String, customerResponse: String?,
        customerState: String?, engagementId: String?, systemResponse: String?,
        queryType: String?
    ): Single<ConversationRes> {
        // Example: with only customerResponse "hi" set, the body holds just customer_response;
        // with every optional value null, the body is empty.
        val params = hashMapOf<String, Any>()
        customerResponse?.let { params["customer_response"] = it }
        customerState?.let { params["customer_state"] = it }
        engagementId?.let { params["engagement_id"] = it }
        systemResponse?.let { params["system_response"] = it }
        queryType?.let { params["query_type"] = it }
        // daveUserId comes from the caller, while X-User-Id comes from settings, so the two can
        // differ.
        return service.conversation(conversationId, daveUserId, params, headers())
    }

    override fun getConversationHistory(conversationId: String): Single<ConversationHistoryRes> =
        service.conversationHistory(conversationId, appSettingsDataSource.userId, headers())

    override fun getConversationHistory(
        conversationId: String,
        pageSize: Int, pageNumber: Int
    ): Single<ConversationHistoryRes> = service.conversationHistory(
        conversationId, appSettingsDataSource.userId, pageSize, pageNumber, headers()
    )

    override fun getConversationKeywords(conversationId: String): Single<ConversationKeywordRes> =
        service.conversationKeywords(conversationId, headers())

    override fun conversationFeedback(
        engagementId: String,
        usefulnessRating: String, accuracyRating: String, feedback: String
    ): Single<JsonElement> {
        val params = hashMapOf<String, Any>(
            "usefulness_rating" to usefulnessRating,
            "accuracy_rating" to accuracyRating,
            "feedback" to feedback
        )
        // This overload rates the whole engagement; the overload below rates one response within
        // it.
        return service.conversationFeedback(engagementId, params, headers())
    }

    override fun conversationFeedbackResponse(
        engagementId: String,
        responseId: String, responseRating: String
    ): Single<JsonElement> {
        val params = hashMapOf<String, Any>("response_rating" to responseRating)
        return service.conversationFeedback(engagementId, responseId, params, headers())
    }

    override fun uploadFile(filePath: String): Single<UploadFileRes> = service.uploadFile(
        false, MultipartUtil.prepareFilePart(FILE_PART_NAME, filePath), headers()
    )

    companion object {
        private const val HEADER_ENTERPRISE_ID = "X-Enterprise-Id"
        private const val HEADER_USER_ID = "X-User-Id"
        private const val HEADER_API_KEY = "X-Api-Key"
        private const val FILE_PART_NAME = "file"

        @Volatile
        private var INSTANCE: RestDataRepository? = null

        fun getInstance(
            service: IService,
            appSettingsDataSource: IAppSettingsDataSource
        ): RestDataRepository {
            // Double-checked creation: later calls get the first instance, whatever service they
            // pass.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RestDataRepository(service, appSettingsDataSource)
                    .also { INSTANCE = it }
            }
        }
    }
}
