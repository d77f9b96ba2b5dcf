/*
 * Callback that list adapters call with a tapped row's position and item.
 */
package com.raldatia.davechatbot.interfaces

interface IItemListener<T> {
    fun onItemClick(position: Int, item: T)
}
