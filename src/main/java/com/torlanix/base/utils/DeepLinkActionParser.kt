package com.torlanix.base.utils

import android.app.Activity
import com.torlanix.base.router.buildNavigator

/** Opens the screen a deep link names, through the router; a link with no screen opens nothing. */
class DeepLinkActionParser(private val activity: Activity) {
    fun parse(url: String): Boolean {
        val navigator = url.buildNavigator() ?: return false
        navigator.navigate(activity)
        return true
    }
}
