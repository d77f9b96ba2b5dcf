// Stand-in for androidx.paging:paging-rxjava2 (served by no Maven registry this build can reach):
// only the members GenericRemoteMediator uses; it hands the Single's result on to paging's
// RemoteMediator.
package androidx.paging.rxjava2

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * RemoteMediator whose load is written as an RxJava2 Single.
 */
@ExperimentalPagingApi
abstract class RxRemoteMediator<Key : Any, Value : Any> : RemoteMediator<Key, Value>() {

    abstract fun loadSingle(loadType: LoadType, state: PagingState<Key, Value>): Single<MediatorResult>

    final override suspend fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult {
        val single = loadSingle(loadType, state)
        return suspendCancellableCoroutine { continuation ->
            val disposable = single.subscribe(
                { result -> continuation.resume(result) },
                { error -> continuation.resumeWithException(error) }
            )
            continuation.invokeOnCancellation { disposable.dispose() }
        }
    }
}
