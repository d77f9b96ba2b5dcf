package com.raldatia.davechatbot.data.repositaries

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.raldatia.davechatbot.data.repositaries.local.LocalDataRepository
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.datasources.local.ILocalDataSource
import com.raldatia.davechatbot.domain.datasources.remote.IRestDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.ext.GenericRemoteMediator
import com.raldatia.davechatbot.domain.usecase.GetHistoryV1UseCase
import io.reactivex.Completable

/**
 * The server and the local store behind one data source; the message list pages from Room while
 * GenericRemoteMediator fills Room from the conversation history. Page n holds the n-th PAGE_SIZE
 * messages counting back from the newest one when page 1 was read, so the messages exchanged (and
 * stored) since then do not shift the pages still to come.
 */
class AppDataRepository private constructor(
    private val appSettingsDataSource: IAppSettingsDataSource,
    private val restDataSource: IRestDataSource,
    private val localDataSource: ILocalDataSource
) : BaseRepository(), IAppDataSource,
    IRestDataSource by restDataSource,
    ILocalDataSource by localDataSource {

    override fun getMessageDataSource(
        getHistoryV1UseCase: GetHistoryV1UseCase
    ): LiveData<PagingData<MessageItemEntity>> {
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            remoteMediator = GenericRemoteMediator(
                getPageKeyForRefresh = { appSettingsDataSource.pageNumber },
                getPage = { page ->
                    val pageNumber = page ?: 1
                    getHistoryV1UseCase.execute(GetHistoryV1UseCase.Params(pageNumber, PAGE_SIZE))
                        .doOnSuccess {
                            // The next APPEND asks for the page after a page that had messages. The first
                            // page counts as loaded even when empty, so a later REFRESH does not fetch
                            // (and store) again what this device already has.
                            if (it.isNotEmpty() || pageNumber == 1) appSettingsDataSource.pageNumber = pageNumber + 1
                        }
                },
                insertAllItems = { list ->
                    Completable.fromAction { localDataSource.insertAllMessageItem(list) }
                }
            ),
            pagingSourceFactory = { localDataSource.messagePagingSource }
        ).liveData
    }

    companion object {
        private const val PAGE_SIZE = LocalDataRepository.PAGE_SIZE

        @Volatile
        private var INSTANCE: AppDataRepository? = null

        fun getInstance(
            appSettingsDataSource: IAppSettingsDataSource,
            restDataSource: IRestDataSource,
            localDataSource: ILocalDataSource
        ): AppDataRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppDataRepository(appSettingsDataSource, restDataSource, localDataSource)
                    .also { INSTANCE = it }
            }
        }
    }
}
