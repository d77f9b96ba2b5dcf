/*
 * Declares how HTTP, I/O and any other failures are each turned into a Throwable.
 */
package com.raldatia.davechatbot.domain.support_domain

import java.io.IOException

import retrofit2.HttpException

interface IAPIExceptionMapper {
    fun decodeHttpException(exception: HttpException): Throwable
    fun decodeIOException(ioException: IOException): Throwable
    fun decodeUnexpectedException(throwable: Throwable): Throwable
}
