/*
 * Declares the chatbot's remote API as RxJava Singles: login, sending a conversation turn,
 * fetching history whole or by page, keywords, two kinds of feedback, and file upload. Each call
 * yields one result or one error when subscribed.
 */
package com.raldatia.davechatbot.domain.datasources.remote

import com.google.gson.JsonElement
import com.raldatia.davechatbot.domain.resmodels.ConversationHistoryRes
import com.raldatia.davechatbot.domain.resmodels.ConversationKeywordRes
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.LoginRes
import com.raldatia.davechatbot.domain.resmodels.UploadFileRes

import io.reactivex.Single

interface IRestDataSource {

    fun login(
        userName: String, password: String, roles: String,
        attrs: List<String>, enterPriseId: String
    ): Single<LoginRes>

    /**
     * Most turn fields are nullable, so a call may omit the customer response, state, engagement,
     * system response and query type.
     */
    fun conversation(
        conversationId: String, daveUserId: String, customerResponse: String?, customerState: String?,
        engagementId: String?, systemResponse: String?, queryType: String?
    ): Single<ConversationRes>

    fun getConversationHistory(conversationId: String): Single<ConversationHistoryRes>

    /**
     * Paged overload of the history call, where pageSize and pageNumber choose the slice.
     */
    fun getConversationHistory(
        conversationId: String,
        pageSize: Int, pageNumber: Int
    ): Single<ConversationHistoryRes>

    fun getConversationKeywords(conversationId: String): Single<ConversationKeywordRes>

    fun conversationFeedback(
        engagementId: String,
        usefulnessRating: String, accuracyRating: String, feedback: String
    ): Single<JsonElement>

    fun conversationFeedbackResponse(
        engagementId: String,
        responseId: String, responseRating: String
    ): Single<JsonElement>

    fun uploadFile(filePath: String): Single<UploadFileRes>

}
