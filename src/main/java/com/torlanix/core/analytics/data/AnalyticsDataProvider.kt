package com.torlanix.core.analytics.data

import android.app.Activity
import android.content.res.Resources

/** What the analytics trackers read from the app: whether tracking is on, the shop, the currency, the screen. */
interface AnalyticsDataProvider {
    fun isEnabled(): Boolean
    fun getCurrentActivity(): Activity
    fun getShopId(): Int?
    fun getCurrencyCode(): String
    fun getResources(): Resources
}
