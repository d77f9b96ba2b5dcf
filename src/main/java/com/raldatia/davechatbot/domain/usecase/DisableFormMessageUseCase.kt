/*
 * Marks a stored chat message's form as disabled by loading the message, clearing enableForm on a
 * conversation response, and saving it back; the returned Completable is already complete.
 */
package com.raldatia.davechatbot.domain.usecase

import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.usecases.UseCase

import io.reactivex.Completable

class DisableFormMessageUseCase(private val appDataSource: IAppDataSource) :
    UseCase<DisableFormMessageUseCase.Params, Completable>() {
    override fun execute(params: Params?): Completable {
        val vo = appDataSource.getMessageById(id = params!!.id)
        if (vo?.response is ConversationRes) {
            (vo.response as ConversationRes).enableForm = false
        }
        // Runs whether or not the response was changed, and receives vo even when the lookup
        // returned null.
        appDataSource.updateMessageItem(vo)
        return Completable.complete()
    }

    class Params(val id: Long)
}
