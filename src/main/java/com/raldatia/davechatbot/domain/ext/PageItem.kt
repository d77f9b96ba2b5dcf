/*
 * Base for paged items, requiring each to supply a string identifier.
 */
package com.raldatia.davechatbot.domain.ext

abstract class PageItem {
    abstract val itemId: String
}
