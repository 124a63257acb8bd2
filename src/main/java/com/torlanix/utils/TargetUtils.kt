package com.torlanix.utils

import android.net.Uri

object TargetUtils {
    /**
     * Whether [url] is for another app to open (a scheme other than http/https: tel:, mailto:, another app's link)
     * rather than for the app's web page; with [includeWeb], web links count too.
     */
    @JvmStatic
    fun isNavigatorTarget(url: String, includeWeb: Boolean): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return includeWeb || (scheme != "http" && scheme != "https")
    }
}
