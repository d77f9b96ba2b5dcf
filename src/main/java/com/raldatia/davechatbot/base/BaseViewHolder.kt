package com.raldatia.davechatbot.base

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of every list in the module; the adapter hands each row's item to bindViewHolder.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindViewHolder(item: T)

    fun getString(@StringRes id: Int): String = itemView.context.getString(id)
}
