package com.torlanix.core.web.cookie

import com.torlanix.core.shared.preferences.TorlaNixCookieStore

/** Builds the Cookie header that every request to the shop server carries, from the cookie store. */
object CookieHelper {
    @Volatile
    var requestHeaderCookies: String = ""
        private set

    /** Rebuilds the header after the store changed (login, logout, language). */
    @JvmStatic
    fun updateRequestHeaderCookies() {
        requestHeaderCookies = TorlaNixCookieStore.cookies().entries.joinToString("; ") { "${it.key}=${it.value}" }
    }
}
