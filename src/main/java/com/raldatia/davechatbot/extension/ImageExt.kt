/*
 * Glide helpers that load a URL or drawable into an ImageView with every disk cache strategy
 * enabled, plus a luminance check for packed color ints.
 */
package com.raldatia.davechatbot.extension

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raldatia.davechatbot.R

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadImage(drawable: Drawable?) {
    Glide.with(context)
        .load(drawable)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * The same drawable is shown while loading and again when the load fails, so a null or broken URL
 * still leaves the placeholder visible.
 */
fun ImageView.loadImageWithPlaceHolder(
    url: String?,
    @DrawableRes placeHolder: Int = R.drawable.vd_image_place_holder
) {
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeHolder)
        .error(placeHolder)
        .into(this)
}

/**
 * Check if color is dark.
 */
fun @receiver:ColorInt Int.isDark(): Boolean {
    // Weighted luminance test: white (255,255,255) gives darkness 0, while pure blue (0,0,255)
    // gives 1 - 0.114 = 0.886 and counts as dark.
    var darkness = 1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(
        this
    )) / 255
    return darkness >= 0.5
}
