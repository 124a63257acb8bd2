package com.torlanix.module.coupon.service

import com.torlanix.analytics.AnalyticsManager

/** The coupon screens' tracking; the module decides where events go. */
abstract class CouponAnalytics {
    abstract fun trackEvent(event: String)

    fun trackScreen(screenName: String) {
        AnalyticsManager.getInstance()?.logScreenName(screenName)
    }
}
