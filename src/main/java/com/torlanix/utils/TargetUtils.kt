package com.torlanix.utils

import android.net.Uri
import com.torlanix.core.global.config.NyConfigV2

/** Tells the shop's own web pages apart from other sites. */
object TargetUtils {
    /** Whether [url] is on the shop's host; with [includeSubdomains], on a subdomain of it too. */
    @JvmStatic
    fun isTargetUrl(url: String?, includeSubdomains: Boolean): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        val shopHost = NyConfigV2.getHost().substringBefore(':')
        return host.equals(shopHost, ignoreCase = true) || (includeSubdomains && host.endsWith(".$shopHost", ignoreCase = true))
    }
}
