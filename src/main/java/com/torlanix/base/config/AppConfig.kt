/*
 * Single place the home reads app config from. Shop id, version and the coupon switch pass through
 * to NyConfigV2. Feature switches and the order reminder live in a private preferences file.
 */
package com.torlanix.base.config

import android.content.Context
import com.torlanix.core.AppContext
import com.torlanix.core.global.config.NyConfigV2
import settings.FeatureType

/** The app's config as the home reads it: the shop from NyConfigV2, the shop-set switches kept here. */
object AppConfig {
    /**
     * The getter looks the preferences up on each access instead of caching them.
     */
    private val prefs get() = AppContext.getInstance().context.getSharedPreferences("com.torlanix.app.config", Context.MODE_PRIVATE)

    fun getShopId(): Int = NyConfigV2.getShopId()

    fun getVersionName(): String = NyConfigV2.getVersionName()

    fun isCouponEnabled(): Boolean = NyConfigV2.isCouponEnabled()

    /**
     * The key is "feature." plus the constant's name, and a switch never written counts as on.
     */
    fun isFeatureEnabled(type: FeatureType): Boolean = prefs.getBoolean("feature." + type.name, true)

    /**
     * The reminder is off until set.
     */
    fun isOrderReminderEnabled(): Boolean = prefs.getBoolean(KEY_ORDER_REMINDER, false)

    fun setOrderReminderEnabled(enabled: Boolean) {
        // apply() updates the in-memory value at once and writes to disk later.
        prefs.edit().putBoolean(KEY_ORDER_REMINDER, enabled).apply()
    }

    private const val KEY_ORDER_REMINDER = "order.reminder.enabled"
}
