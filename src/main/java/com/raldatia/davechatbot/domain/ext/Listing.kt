/*
 * Wraps a paged LiveData stream of items that each expose an id.
 */
package com.raldatia.davechatbot.domain.ext

import androidx.lifecycle.LiveData
import androidx.paging.PagingData

interface Listing<T : PageItem> {
    val dataSource: LiveData<PagingData<T>>
}
