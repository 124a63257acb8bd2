/*
 * Keeps the member code, member id, member card id and VIP member code in private preferences,
 * reached through AppContext's context.
 */
package com.torlanix.core.global.config.member

import android.content.Context
import com.torlanix.core.AppContext

/** The logged-in member's ids, kept in preferences. */
object MemberStorage {
    private const val PREFS = "com.torlanix.member"

    /**
     * A getter, so each access looks the preferences up again; AppContext.context must be set
     * before the first call, or lateinit throws.
     */
    private val prefs
        get() = AppContext.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getMemberCode(): String = prefs.getString("member.code", "").orEmpty()

    @JvmStatic
    fun setMemberCode(code: String?) {
        // Saving null removes the key, so getMemberCode then returns an empty string.
        prefs.edit().putString("member.code", code).apply()
    }

    @JvmStatic
    fun getMemberId(): String = prefs.getString("member.id", "").orEmpty()

    @JvmStatic
    fun setMemberId(id: String?) {
        prefs.edit().putString("member.id", id).apply()
    }

    @JvmStatic
    fun setMemberCardId(id: Long) {
        prefs.edit().putLong("member.card.id", id).apply()
    }

    @JvmStatic
    fun setVipMemberCode(code: String?) {
        prefs.edit().putString("vip.member.code", code).apply()
    }
}
