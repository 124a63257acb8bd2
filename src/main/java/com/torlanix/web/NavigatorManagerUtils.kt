package com.torlanix.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object NavigatorManagerUtils {
    /** Hands [url] to the app that opens it; nothing when none does. */
    @JvmStatic
    fun navigate(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no app takes this link
        }
    }
}
