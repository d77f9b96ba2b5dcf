/*
 * An empty marker interface; LoadingMessageItem implements it, and ConversationHistoryRes stores
 * history as a list of it.
 */
package com.raldatia.davechatbot.domain.models

interface MessageItem
