/*
 * Lists thumbnail images with their titles, loading each image through the loadImage extension. A
 * tap on a whole row is reported to the base adapter's clickListener along with the item.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.view.View
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RThumbnailImageViewBinding
import com.raldatia.davechatbot.domain.resmodels.ThumbImageItem
import com.raldatia.davechatbot.extension.loadImage

class ThumbnailImageAdapter() : BaseRecyclerViewAdapter<ThumbImageItem, ThumbnailImageAdapter.OptionsViewHolder>() {
    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_thumbnail_image_view
    }

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): OptionsViewHolder {
        return OptionsViewHolder(view)
    }

    /**
     * This holder shares its name with OptionsAdapter's holder, but it is a separate nested class
     * bound to thumbnail rows.
     */
    inner class OptionsViewHolder(itemView: View) : BaseViewHolder<ThumbImageItem>(itemView) {
        private val bind = RThumbnailImageViewBinding.bind(itemView)
        override fun bindViewHolder(item: ThumbImageItem) {
            bind.imgView.loadImage(item.image)
            bind.txtTitle.text = item.title
            bind.root.setOnClickListener {
                // absoluteAdapterPosition is the position in the RecyclerView's outermost adapter.
                // It differs from this adapter's own position when adapters are concatenated,
                // unlike StateOptionsAdapter, which reports bindingAdapterPosition.
                clickListener?.onItemClick(absoluteAdapterPosition, item)
            }
        }
    }

    override fun bind(viewHolder: OptionsViewHolder, position: Int, item: ThumbImageItem) {
        viewHolder.bindViewHolder(item)
    }
}
