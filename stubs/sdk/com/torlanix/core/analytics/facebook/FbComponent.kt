// Stand-in for the Facebook SDK wrapper, which no registry serves: no deferred app link, no anonymous id; links open in the browser.
package com.torlanix.core.analytics.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class FbComponent private constructor() {

    fun getAnonymousId(): String = ""

    /** Calls back at once with no link: there is no Facebook install attribution here. */
    fun fetchDeferredAppLink(context: Context, callback: (Uri?) -> Unit) {
        callback(null)
    }

    fun openUrl(activity: Activity?, url: String?) {
        if (activity != null && !url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private val instance = FbComponent()

        @JvmStatic
        fun getInstance(): FbComponent = instance
    }
}
