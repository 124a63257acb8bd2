package com.torlanix.utils

import android.content.Context
import android.webkit.WebView

/** Shows [html] in the web view in the app's font (the system sans-serif) at the device's text size. */
fun loadDataWithFont(webView: WebView, context: Context, html: String, mimeType: String, encoding: String) {
    val scale = context.resources.configuration.fontScale
    val styled = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>body{font-family:sans-serif;" +
        "font-size:${(100 * scale).toInt()}%;}</style></head><body>$html</body></html>"
    webView.loadDataWithBaseURL(null, styled, mimeType, encoding, null)
}
