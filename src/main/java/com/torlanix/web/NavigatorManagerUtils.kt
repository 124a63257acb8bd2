package com.torlanix.web

import android.content.Context
import com.torlanix.utils.ActivityNavUtils

/** Opens a page of the shop's own site in the app. */
object NavigatorManagerUtils {
    @JvmStatic
    fun navigateToUrl(context: Context?, url: String) {
        context ?: return
        ActivityNavUtils.openWebView(context, url)
    }
}
