/*
 * Error categories that MError records in its nullable errorType property.
 */
package com.raldatia.davechatbot.domain.support_domain.models

enum class ErrorType {
    REST_API_ERROR,
    NETWORK_ERROR,
    DECODING_ERROR
}
