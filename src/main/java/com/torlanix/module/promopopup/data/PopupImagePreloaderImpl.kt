/*
 * Loads a popup image through Coil's shared image loader and returns its width and height, or null
 * when the load fails.
 */
package com.torlanix.module.promopopup.data

import android.content.Context

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import com.torlanix.base.utils.StringUtils
import com.torlanix.core.model.promopopup.PopupImageSize
import com.torlanix.module.promopopup.domain.PopupImagePreloader

import javax.inject.Inject

class PopupImagePreloaderImpl @Inject constructor(
    private val context: Context
) : PopupImagePreloader {

    override suspend fun preload(url: String): PopupImageSize? {
        // Coil receives the URL only after StringUtils.normalizeUrl has processed it.
        val request = ImageRequest.Builder(context)
            .data(StringUtils.normalizeUrl(url))
            .build()
        val loader = SingletonImageLoader.get(context)
        // execute suspends until the request finishes; a failed load is not a SuccessResult, so
        // the safe cast yields null.
        val result = (loader.execute(request) as? SuccessResult)
        val image = result?.image
        return if (image != null) {
            PopupImageSize(image.width, image.height)
        } else {
            null
        }
    }
}
