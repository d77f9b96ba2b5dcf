/*
 * Joins the REST and local data-source contracts into a single interface and adds one method that
 * returns paged messages as observable LiveData.
 */
package com.raldatia.davechatbot.domain.datasources

import androidx.lifecycle.LiveData
import androidx.paging.PagingData

import com.raldatia.davechatbot.domain.datasources.local.ILocalDataSource
import com.raldatia.davechatbot.domain.datasources.remote.IRestDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.usecase.GetHistoryV1UseCase

interface IAppDataSource : IRestDataSource, ILocalDataSource {
    fun getMessageDataSource(
        getHistoryV1UseCase: GetHistoryV1UseCase
    ): LiveData<PagingData<MessageItemEntity>>
}
