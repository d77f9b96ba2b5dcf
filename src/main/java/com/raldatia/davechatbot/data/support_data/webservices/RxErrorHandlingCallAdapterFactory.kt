/*
 * Puts an error-translation step on every Rx call adapter that RxJava2CallAdapterFactory makes for
 * Retrofit. get asks the inner factory for an adapter and wraps any adapter it returns in
 * RxCallAdapterWrapper. adapt lets that inner adapter build the stream, then attaches
 * onErrorResumeNext so an error from the call is replaced by the mapper's throwable. map picks the
 * mapper method by the kind of error. Instances come only through create, since the constructor is
 * private.
 */
package com.raldatia.davechatbot.data.support_data.webservices

import com.raldatia.davechatbot.domain.support_domain.IAPIExceptionMapper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Wraps RxJava2CallAdapterFactory so that every error of a call reaches the subscriber as the
 * throwable the mapper makes of it (an AppException with APIExceptionMapper).
 */
class RxErrorHandlingCallAdapterFactory private constructor(
    private val mapper: IAPIExceptionMapper
) : CallAdapter.Factory() {
    /**
     * The default RxJava2 factory; it builds every stream that this class then decorates.
     */
    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    @Suppress("UNCHECKED_CAST")
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // A null result means the return type is not one the Rx factory handles, and returning
        // null lets Retrofit try its next factory.
        val wrapped = original.get(returnType, annotations, retrofit) ?: return null
        // The cast to Any lets one wrapper class serve every response type; adapt recovers the
        // concrete stream type by checking it.
        return RxCallAdapterWrapper(wrapped as CallAdapter<Any, Any>, mapper)
    }

    private class RxCallAdapterWrapper<R>(
        private val wrapped: CallAdapter<R, Any>,
        private val mapper: IAPIExceptionMapper
    ) : CallAdapter<R, Any> {
        override fun responseType(): Type = wrapped.responseType()

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<R>): Any {
            // Each Rx type needs its own onErrorResumeNext and its own error factory; a result of
            // any other type passes through unmapped.
            return when (val result = wrapped.adapt(call)) {
                is Single<*> -> (result as Single<Any>).onErrorResumeNext { t: Throwable ->
                    Single.error(map(t))
                }
                is Observable<*> -> (result as Observable<Any>).onErrorResumeNext { t: Throwable ->
                    Observable.error(map(t))
                }
                is Flowable<*> -> (result as Flowable<Any>).onErrorResumeNext { t: Throwable ->
                    Flowable.error(map(t))
                }
                is Maybe<*> -> (result as Maybe<Any>).onErrorResumeNext { t: Throwable ->
                    Maybe.error(map(t))
                }
                is Completable -> result.onErrorResumeNext { t: Throwable ->
                    Completable.error(map(t))
                }
                else -> result
            }
        }

        /**
         * HttpException is Retrofit's error for a non-2xx response and IOException covers network
         * failures, so each is decoded separately; anything else goes to
         * decodeUnexpectedException.
         */
        private fun map(throwable: Throwable): Throwable = when (throwable) {
            is HttpException -> mapper.decodeHttpException(throwable)
            is IOException -> mapper.decodeIOException(throwable)
            else -> mapper.decodeUnexpectedException(throwable)
        }
    }

    companion object {
        @JvmStatic
        fun create(mapper: IAPIExceptionMapper): CallAdapter.Factory =
            RxErrorHandlingCallAdapterFactory(mapper)
    }
}
