package com.torlanix.core.global.config.member

import android.content.Context
import com.torlanix.core.AppContext

/** The logged-in member: the server's login token and the member's ids, kept in preferences. */
object MemberStorage {
    private const val PREFS = "com.torlanix.member"

    private val prefs
        get() = AppContext.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getAuthToken(): String = prefs.getString("auth.token", "").orEmpty()

    @JvmStatic
    fun setAuthToken(token: String?) {
        prefs.edit().putString("auth.token", token).apply()
    }

    @JvmStatic
    fun getMemberCode(): String = prefs.getString("member.code", "").orEmpty()

    @JvmStatic
    fun setMemberCode(code: String?) {
        prefs.edit().putString("member.code", code).apply()
    }

    @JvmStatic
    fun getMemberId(): Long = prefs.getLong("member.id", 0L)

    @JvmStatic
    fun setMemberId(id: Long) {
        prefs.edit().putLong("member.id", id).apply()
    }

    /** Forgets the member (logout). */
    @JvmStatic
    fun clear() {
        prefs.edit().clear().apply()
    }
}
