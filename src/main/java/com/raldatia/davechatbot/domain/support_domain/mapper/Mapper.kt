/*
 * Two-way conversion base; list overloads apply the single-item methods to each element, keeping
 * order.
 */
package com.raldatia.davechatbot.domain.support_domain.mapper

abstract class Mapper<T1, T2> {

    abstract fun map(value: T1): T2

    abstract fun reverseMap(value: T2): T1

    fun map(values: List<T1>): List<T2> = values.map { map(it) }

    fun reverseMap(values: List<T2>): List<T1> = values.map { reverseMap(it) }
}
