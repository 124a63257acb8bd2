/*
 * A single process-wide loader holding one Picasso built on the application context; every load is
 * tagged with TAG, Picasso's handle for pausing or cancelling requests as a group.
 */
package com.torlanix.base.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Loads images into views (Picasso), showing a placeholder until the image arrives. */
class ImageLoader private constructor(context: Context) {
    val picasso: Picasso = Picasso.Builder(context.applicationContext).build()

    fun loadImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int, callback: Callback?) {
        // A null or blank URL is passed as null, which Picasso treats as no image, leaving the
        // placeholder shown.
        picasso.load(url?.takeIf { it.isNotBlank() }).placeholder(placeholder).tag(TAG).into(imageView, callback)
    }

    companion object {
        const val TAG = "ImageLoader"
        private var instance: ImageLoader? = null

        /**
         * Synchronized so two first callers cannot build two loaders; the first caller's context
         * is the one kept.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ImageLoader = instance ?: ImageLoader(context).also { instance = it }
    }
}
