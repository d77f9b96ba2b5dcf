/*
 * Adapts three callbacks into a Paging RemoteMediator over RxJava: one gives the stored page key,
 * one fetches a page and one stores its items. Refresh fetches only when the key is 1 and
 * otherwise reports success without loading. Prepend is always finished, and append fetches from
 * the stored key. For the first page, loading events go out on RxBus before and after the fetch.
 */
package com.raldatia.davechatbot.domain.ext

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.rxjava2.RxRemoteMediator

import com.raldatia.davechatbot.utils.AppEvent
import com.raldatia.davechatbot.utils.RxBus

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GenericRemoteMediator<T : Any>(
    private val getPageKeyForRefresh: () -> Int?,
    private val getPage: (nextPageKey: Int?) -> Single<List<T>>,
    private val insertAllItems: (list: List<T>) -> Completable
) : RxRemoteMediator<Int, T>() {

    override fun loadSingle(
        loadType: LoadType, state: PagingState<Int, T>
    ): Single<MediatorResult> {
        var pageIndex = getPageKeyForRefresh.invoke()
        when (loadType) {
            LoadType.REFRESH -> {
                // For example, a key of 3 means history past the first page is already held, so
                // refresh returns at once and clears the loading flag; a null key also lands here.
                if (pageIndex != 1) {
                    RxBus.publish(AppEvent.LoadingInitialHistory(false))
                    return Single.just(MediatorResult.Success(endOfPaginationReached = false))
                } else {
                    RxBus.publish(AppEvent.LoadingInitialHistory(true))
                }
            }

            LoadType.PREPEND -> {
                return Single.just(MediatorResult.Success(endOfPaginationReached = true))
            }

            LoadType.APPEND -> {
                // Continue from the stored page key, or from the first page if there is none.
                pageIndex = getPageKeyForRefresh() ?: 1
            }
        }

        return getPage(pageIndex)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The insert is awaited, so success is reported only after the rows are
                // stored.
                insertAllItems.invoke(it).toSingleDefault(it)
            }
            .map<RemoteMediator.MediatorResult> { list ->
                if (pageIndex == 1) {
                    RxBus.publish(AppEvent.LoadingInitialHistory(false))
                }
                // An empty page marks the end, so paging stops asking for appends.
                MediatorResult.Success(endOfPaginationReached = list.isEmpty())
            }
            .onErrorReturn {
                if (pageIndex == 1) {
                    RxBus.publish(AppEvent.LoadingInitialHistory(false))
                }
                // Errors become a MediatorResult.Error instead of failing the stream.
                MediatorResult.Error(it)
            }
    }
}
