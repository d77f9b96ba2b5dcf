/*
 * Declares the Retrofit endpoints of the chat backend, each returning an RxJava Single that emits
 * the response converted to the given model or JsonElement. Paths are relative to the base URL
 * that RestService supplies. Request bodies are plain maps that the Gson converter serializes.
 * Headers such as authorization are passed on each call through a HeaderMap, not set on the
 * client. Two names are overloaded: feedback with or without a response id, and history with or
 * without paging.
 */
package com.raldatia.davechatbot.data.webservices

import com.google.gson.JsonElement
import com.raldatia.davechatbot.domain.resmodels.ConversationHistoryRes
import com.raldatia.davechatbot.domain.resmodels.ConversationKeywordRes
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.LoginRes
import com.raldatia.davechatbot.domain.resmodels.UploadFileRes
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface IService {

    /**
     * JvmSuppressWildcards keeps the map value type as Object for Retrofit, so it does not reject
     * the parameter as a wildcard type.
     */
    @POST("dave/oauth")
    fun login(@Body params: Map<String, @JvmSuppressWildcards Any>): Single<LoginRes>

    /**
     * Sends feedback for one response within an engagement.
     */
    @PATCH("conversation-feedback/dave/{engagement_id}/{response_id}")
    fun conversationFeedback(
        @Path("engagement_id") engagementId: String?,
        @Path("response_id") responseId: String?,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<JsonElement>

    /**
     * Same feedback call but addressed to the whole engagement, with no response id in the path.
     */
    @PATCH("conversation-feedback/dave/{engagement_id}")
    fun conversationFeedback(
        @Path("engagement_id") engagementId: String?,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<JsonElement>

    @POST("conversation/{conversationId}/{daveUserId}")
    fun conversation(
        @Path("conversationId") conversationId: String?,
        @Path("daveUserId") daveUserId: String?,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<ConversationRes>

    /**
     * Paged history, where the page size and number are sent as _page_size and _page_number query
     * parameters.
     */
    @GET("conversation-history/{conversationId}/{daveUserId}")
    fun conversationHistory(
        @Path("conversationId") conversationId: String?,
        @Path("daveUserId") daveUserId: String?,
        @Query("_page_size") pageSize: Int,
        @Query("_page_number") pageNumber: Int,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<ConversationHistoryRes>

    @GET("conversation-keywords/{conversationId}")
    fun conversationKeywords(
        @Path("conversationId") conversationId: String?,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<ConversationKeywordRes>

    /**
     * Unpaged variant on the same path, which sends no query parameters, so the server's defaults
     * apply.
     */
    @GET("conversation-history/{conversationId}/{daveUserId}")
    fun conversationHistory(
        @Path("conversationId") conversationId: String?,
        @Path("daveUserId") daveUserId: String?,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<ConversationHistoryRes>

    /**
     * Sends the file as one multipart part, while large_file travels as a query parameter, not as
     * a form part.
     */
    @Multipart
    @POST("upload_file")
    fun uploadFile(
        @Query("large_file") largeFile : Boolean,
        @Part file: MultipartBody.Part,
        @HeaderMap headerParam: Map<String, @JvmSuppressWildcards String?>
    ): Single<UploadFileRes>
}
