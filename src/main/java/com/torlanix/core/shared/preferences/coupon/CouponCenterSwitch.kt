package com.torlanix.core.shared.preferences.coupon

import android.content.Context

/** Whether the shop uses the new coupon centre; the welcome page stores the server's switch. */
class CouponCenterSwitch(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.coupon.center", Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs.getBoolean(KEY, false)

    fun setNewCouponCenterEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY, enabled).apply()
    }

    private companion object {
        const val KEY = "new.coupon.center.enabled"
    }
}
