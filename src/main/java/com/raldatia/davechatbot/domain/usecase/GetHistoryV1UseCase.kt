/*
 * Fetches one page of conversation history and maps it to message entities without writing them to
 * the local store. The conversation is always the configured ConfigData.CONVERSATION_ID. The
 * caller only chooses the page number and page size.
 */
package com.raldatia.davechatbot.domain.usecase

import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.mapper.ConversationResponseMapper
import com.raldatia.davechatbot.domain.mapper.UserResponseMapper
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.usecases.UseCase

import io.reactivex.Single

class GetHistoryV1UseCase(
    private val appDataSource: IAppDataSource,
    private val appSettingsDataSource: IAppSettingsDataSource
) : UseCase<GetHistoryV1UseCase.Params, Single<List<MessageItemEntity>>>() {
    override fun execute(params: Params?): Single<List<MessageItemEntity>> {
        // Params holds no conversation id, so every call reads the same configured conversation.
        return conversationHistory(
            conversationId = ConfigData.CONVERSATION_ID,
            pageNumber = params!!.pageNumber,
            pageSize = params.pageSize
        )
    }

    private fun conversationHistory(
        conversationId: String,
        pageNumber: Int,
        pageSize: Int
    ): Single<List<MessageItemEntity>> {
        // The data source takes pageSize before pageNumber, the reverse of the Params order.
        return appDataSource.getConversationHistory(
            conversationId,
            pageSize,
            pageNumber
        ).map<List<MessageItemEntity>> { res ->
            val list = mutableListOf<MessageItemEntity>()
            // Items of any other type are dropped, so a page can return fewer entities than
            // pageSize.
            res.history.forEach {
                if (it is UserRes) {
                    list.add(UserResponseMapper().map(it))
                } else if (it is ConversationRes) {
                    // Forms in past conversation responses are switched off before mapping, so
                    // history items are never shown as fillable forms.
                    it.enableForm = false
                    list.add(ConversationResponseMapper().map(it))
                }
            }
            list
        }
    }


    class Params(val pageNumber: Int, val pageSize: Int)
}
