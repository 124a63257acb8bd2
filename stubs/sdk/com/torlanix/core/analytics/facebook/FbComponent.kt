// Stand-in for the Facebook SDK wrapper, which no registry serves: no deferred app link, no anonymous id, no fan-page
// posts (the login gives an empty token); links open in the browser.
package com.torlanix.core.analytics.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torlanix.core.model.facebook.FBContainer
import com.torlanix.core.model.facebook.FBLogin
import io.reactivex.Flowable

class FbComponent private constructor() {

    fun getAnonymousId(): String = ""

    /** Calls back at once with no link: there is no Facebook install attribution here. */
    fun fetchDeferredAppLink(context: Context, callback: (Uri?) -> Unit) {
        callback(null)
    }

    fun login(appId: String, @Suppress("UNUSED_PARAMETER") appSecret: String): Flowable<FBLogin> = Flowable.just(FBLogin(""))

    fun getFanPagePosts(pageName: String, accessToken: String?): Flowable<FBContainer> = Flowable.just(FBContainer())

    fun openUrl(activity: Activity?, url: String?) {
        if (activity != null && !url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private val instance = FbComponent()

        @JvmStatic
        fun getInstance(): FbComponent = instance
    }
}
