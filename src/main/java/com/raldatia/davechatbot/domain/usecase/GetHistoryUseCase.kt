/*
 * Loads a conversation's history from the data source and stores it locally as message entities,
 * but only when the local store is empty. User responses and conversation responses are each
 * converted by their own mapper. Conversation responses get their form disabled first, so restored
 * history shows no active forms.
 */
package com.raldatia.davechatbot.domain.usecase

import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.mapper.ConversationResponseMapper
import com.raldatia.davechatbot.domain.mapper.UserResponseMapper
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.usecases.UseCase

import io.reactivex.Completable

class GetHistoryUseCase(
    private val appDataSource: IAppDataSource,
    private val appSettingsDataSource: IAppSettingsDataSource
) : UseCase<GetHistoryUseCase.Params, Completable>() {
    override fun execute(params: Params?): Completable {
        // params must not be null; the !! throws before any Completable is built.
        return conversationHistory(params!!.conversationId)
    }

    // History is only fetched when no messages are stored locally yet
    private fun conversationHistory(conversationId: String): Completable {
        // When messages already exist, this already-completed value is returned and nothing is
        // fetched.
        var historyCompletable: Completable = Completable.complete()
        // The count is read when execute is called, not when the Completable is subscribed.
        if (appDataSource.messageCount == 0) {
            // fromSingle drops the value the Single emits and completes when it succeeds, so the
            // caller only learns whether the fetch-and-insert finished or failed.
            historyCompletable = Completable.fromSingle(
                appDataSource.getConversationHistory(conversationId)
                    .map { res ->
                        val list = mutableListOf<MessageItemEntity>()
                        // Items that are neither UserRes nor ConversationRes are skipped, so the
                        // list keeps the server order of the recognised items only.
                        res.history.forEach {
                            if (it is UserRes) {
                                list.add(UserResponseMapper().map(it))
                            } else if (it is ConversationRes) {
                                it.enableForm = false
                                list.add(ConversationResponseMapper().map(it))
                            }
                        }
                        appDataSource.insertAllMessageItem(list)
                    }
            )
        }

        return historyCompletable
    }

    class Params(val conversationId: String)
}
