package com.torlanix.base.okhttp

import com.torlanix.core.web.cookie.CookieHelper
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's cookies (the member's login token) to every request. */
class CookieHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookies = CookieHelper.requestHeaderCookies
        val request = if (cookies.isEmpty()) chain.request() else chain.request().newBuilder().header("Cookie", cookies).build()
        return chain.proceed(request)
    }
}
