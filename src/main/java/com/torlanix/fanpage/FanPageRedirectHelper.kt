package com.torlanix.fanpage

import android.content.Context
import com.torlanix.retrofit.ApiClientManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Request

/** Follows a link's redirects (short links, tracking links) to the page it ends on. */
class FanPageRedirectHelper(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun interface OnRedirected {
        fun onRedirected(url: String)
    }

    /** Calls [onRedirected] on the main thread with the final URL, or with [url] itself when it cannot be followed. */
    fun redirect(url: String, onRedirected: OnRedirected) {
        Single.fromCallable { finalUrl(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRedirected.onRedirected(it) }, { onRedirected.onRedirected(url) })
    }

    private fun finalUrl(url: String): String =
        ApiClientManager.getHttpClient().newCall(Request.Builder().url(url).head().build()).execute().use { it.request.url.toString() }
}
