package com.torlanix.module.promopopup.domain

import com.torlanix.core.model.promopopup.PopupImageSize

interface PopupImagePreloader {
    /** The image's pixel size once loaded; null when it cannot be loaded. */
    suspend fun preload(url: String): PopupImageSize?
}
