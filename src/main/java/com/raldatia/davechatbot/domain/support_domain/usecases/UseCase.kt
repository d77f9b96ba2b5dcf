/*
 * Base for use cases: one execute call taking optional parameters.
 */
package com.raldatia.davechatbot.domain.support_domain.usecases

abstract class UseCase<INPUT_TYPE : Any, out OUTPUT_TYPE : Any> {
    abstract fun execute(params: INPUT_TYPE? = null): OUTPUT_TYPE
}
