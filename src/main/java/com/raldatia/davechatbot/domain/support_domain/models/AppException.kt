/*
 * Throwable whose error details, category and flags are all set after construction through mutable
 * properties.
 */
package com.raldatia.davechatbot.domain.support_domain.models

class AppException : Throwable {

    constructor() : super()

    constructor(message: String) : super(message)

    var originalException: Throwable? = null

    var error: MError? = null

    var isCritical: Boolean = false

    var isNetworkTimeout: Boolean = false

    var kind: Kind? = null

    /**
     * Coarse failure source, kept separately from the finer MError.errorType.
     */
    enum class Kind {
        NETWORK,
        REST_API,
        UNEXPECTED
    }
}
