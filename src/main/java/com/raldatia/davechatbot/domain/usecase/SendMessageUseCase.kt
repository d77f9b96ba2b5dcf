/*
 * Sends a user message to the conversation endpoint and records both sides locally. A UserRes is
 * built, given the next sequence number and stored if it has text. The reply is then tagged as a
 * system message with the same sequence, stored, and used to update the saved system response,
 * engagement id, follow-up and waiting time. The next call sends that saved state, so successive
 * calls depend on each other's order.
 */
package com.raldatia.davechatbot.domain.usecase

import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.resmodels.StateOptions
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.usecases.UseCase

import io.reactivex.Single

import java.util.UUID

class SendMessageUseCase(
    private val appDataSource: IAppDataSource,
    private val appSettingsDataSource: IAppSettingsDataSource
) : UseCase<SendMessageUseCase.Params, Single<List<StateOptions>>>() {
    override fun execute(params: Params?): Single<List<StateOptions>> {
        val userRes: UserRes = UserRes(
            params!!.customerState,
            appSettingsDataSource.userId,
            UUID.randomUUID().toString(),
            "person",
            params.customerResponse,
            "user"
        )
        // For example, if the last message has sequence 4 this gives 5, and with no last message
        // it gives 1 + 1 = 2.
        userRes.sequence = (appDataSource.lastMessageFrom?.sequence ?: 1) + 1
        // Only user messages with text are stored locally
        if (!userRes.customerResponse.isNullOrEmpty())
            appDataSource.insertMessage(userRes)
        // The user message is stored when execute runs, before the request is subscribed, so it
        // stays stored even if the request fails.
        return appDataSource.conversation(
            params.conversationId,
            appSettingsDataSource.userId,
            params.customerResponse,
            params.customerState,
            appSettingsDataSource.engagementId,
            appSettingsDataSource.systemResponse,
            params.queryType
        ).map { response ->
            response.direction = "system"
            // The reply shares its triggering message's sequence instead of getting its own.
            response.sequence = userRes.sequence
            appDataSource.insertMessage(response)
            appSettingsDataSource.systemResponse = response.name
            appSettingsDataSource.engagementId = response.engagementId
            // Only the first follow-up is kept, and with none the previous value stays.
            response.data?.followUps?.firstOrNull()?.let {
                appSettingsDataSource.followUps = it
            }
            appSettingsDataSource.waitingTime = response.wait
            response.stateOptions
        }
    }

    class Params(
        val conversationId: String,
        val customerResponse: String?,
        val customerState: String?,
        val queryType: String?
    )
}
