package com.torlanix

import android.webkit.WebView

object ViewUtil {
    /** The settings every app web view shares: no file access, no saved form data. */
    @JvmStatic
    fun configureWebView(webView: WebView?) {
        webView?.settings?.apply {
            allowFileAccess = false
            @Suppress("DEPRECATION")
            saveFormData = false
        }
    }
}
