package com.torlanix.core.shared.preferences

import android.content.Context
import com.torlanix.core.AppContext

/**
 * The cookies the app sends to the shop server. uAuth is the member's login token: the server
 * knows the member by it, and the app counts as logged in while it is kept.
 */
object TorlaNixCookieStore {
    private const val PREFS = "com.torlanix.cookie"
    const val U_AUTH = "uAuth"

    private val prefs
        get() = AppContext.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getUAuth(): String = prefs.getString(U_AUTH, "").orEmpty()

    /** Whether the login cookie (uAuth) is kept. */
    @JvmStatic
    fun hasLoginCookie(): Boolean = getUAuth().isNotEmpty()

    /** Keeps the token an express login gave. */
    @JvmStatic
    fun setUAuthExpress(token: String?) {
        prefs.edit().putString(U_AUTH, token).apply()
    }

    /** Forgets the login token (logout). */
    @JvmStatic
    fun clearUAuth() {
        prefs.edit().remove(U_AUTH).apply()
    }

    /** The cookies as name to value; empty values are left out. */
    @JvmStatic
    fun cookies(): Map<String, String> = mapOf(U_AUTH to getUAuth()).filterValues { it.isNotEmpty() }
}
