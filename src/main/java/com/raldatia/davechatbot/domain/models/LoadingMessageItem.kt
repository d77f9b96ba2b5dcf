/*
 * A MessageItem carrying only an isIncoming flag; as a data class, two items are equal when their
 * flags match.
 */
package com.raldatia.davechatbot.domain.models

data class LoadingMessageItem(var isIncoming: Boolean) : MessageItem
