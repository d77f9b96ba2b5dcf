/*
 * Generic RecyclerView adapter that keeps its rows in a mutable list and leaves view holder
 * creation, row layout choice and binding to subclasses. onCreateViewHolder inflates the layout
 * for the view type and passes the view to getViewHolder, and onBindViewHolder hands bind the item
 * at the bound position. Every mutator changes the list first and then sends a RecyclerView
 * notification, so the shown rows follow the list.
 */
package com.raldatia.davechatbot.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldatia.davechatbot.interfaces.IItemListener

abstract class BaseRecyclerViewAdapter<ITEM_TYPE, VIEW_HOLDER : BaseViewHolder<ITEM_TYPE>>
    : RecyclerView.Adapter<VIEW_HOLDER>() {
    protected var dataList: MutableList<ITEM_TYPE> = mutableListOf()
    /**
     * Set only when the first view holder is created, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context
    var clickListener: IItemListener<ITEM_TYPE>? = null

    abstract fun getViewHolder(view: View, viewType: Int): VIEW_HOLDER

    abstract fun bind(viewHolder: VIEW_HOLDER, position: Int, item: ITEM_TYPE)

    abstract fun getRowLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VIEW_HOLDER {
        this.context = parent.context
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        return getViewHolder(
            LayoutInflater.from(parent.context).inflate(
                getRowLayoutId(viewType), parent, false
            ), viewType
        )
    }

    override fun onBindViewHolder(holder: VIEW_HOLDER, position: Int) {
        bind(holder, position, dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun add(item: ITEM_TYPE) {
        dataList.add(item)
        // Appending one item still redraws the whole list rather than a single inserted row.
        notifyDataSetChanged()
    }

    open fun add(position: Int, item: ITEM_TYPE) {
        // The position must lie in 0..size, otherwise the list throws IndexOutOfBoundsException.
        dataList.add(position, item)
        notifyItemInserted(position)
    }

    open fun remove(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    open fun addItems(items: List<ITEM_TYPE>) {
        if (items.isNotEmpty()) {
            // The size is read before addAll, so it is where the new block starts: 3 existing rows
            // plus 2 items give notifyItemRangeInserted(3, 2).
            val count = itemCount
            val isAdded = dataList.addAll(items)
            if (isAdded) {
                notifyItemRangeInserted(count, items.size)
            }
        }
    }

    fun setItems(items: MutableList<ITEM_TYPE>) {
        // The caller's list is kept by reference, so later changes the caller makes to it reach
        // the adapter with no notification.
        dataList = items
        notifyDataSetChanged()
    }

    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getItems(): List<ITEM_TYPE> {
        // Returns the live backing list, typed read-only but not copied.
        return dataList
    }


}
