/*
 * Turns errors from Retrofit calls into AppException values tagged by kind: REST_API for HTTP
 * error responses, NETWORK for I/O failures and UNEXPECTED for anything else, always keeping the
 * original throwable except on socket timeouts. For HTTP errors the raw error body, status code
 * and status message go into an MError. If the body is a JSON object whose "error" field is a
 * primitive, that text also becomes the message.
 */
package com.raldatia.davechatbot.data.support_data.webservices

import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.raldatia.davechatbot.domain.support_domain.IAPIExceptionMapper
import com.raldatia.davechatbot.domain.support_domain.models.AppException
import com.raldatia.davechatbot.domain.support_domain.models.MError
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class APIExceptionMapper : IAPIExceptionMapper {
    override fun decodeHttpException(exception: HttpException): Throwable {
        val cause = AppException()
        cause.kind = AppException.Kind.REST_API
        cause.originalException = exception
        // If reading the error body throws IOException, the catch below still returns the
        // exception with its kind and original exception set, but with no error attached.
        try {
            val responseBody = exception.response()?.errorBody()!!.string()
            val statusCode = exception.response()?.code()!!
            // A body that is not valid JSON, or is a JSON array or primitive, gives null here, so
            // no message is set.
            val jsonObject = try {
                JsonParser.parseString(responseBody).takeIf { it.isJsonObject }?.asJsonObject
            } catch (e: JsonParseException) {
                null
            }
            val apiError = MError().apply {
                errorBody = responseBody
                code = statusCode.toString()
                name = exception.response()?.message()!!
                httpCode = statusCode
            }
            cause.error = apiError
            // For example, a body {"error":"Invalid token"} sets message to "Invalid token", while
            // {"error":{"x":1}} leaves message unset because the field is not a primitive.
            val errorField = jsonObject?.get("error")
            if (errorField != null && errorField.isJsonPrimitive) {
                val msg = errorField.asString
                apiError.message  = msg
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return cause
    }

    override fun decodeUnexpectedException(throwable: Throwable): Throwable {
        return AppException().apply {
            kind = AppException.Kind.UNEXPECTED
            originalException = throwable
        }
    }

    override fun decodeIOException(ioException: IOException): Throwable {
        return AppException().apply {
            kind = AppException.Kind.NETWORK
            // Timeouts are marked with the flag instead of storing the original exception, and
            // other I/O errors keep it.
            if (ioException is SocketTimeoutException) {
                isNetworkTimeout = true
            } else {
                originalException = ioException
            }
        }
    }
}
