/*
 * Answers the analytics layer's questions. Tracking is always on, the shop id and currency come
 * from NyConfigV2, and resources come from the application. The current screen comes from activity
 * lifecycle callbacks that the provider registers when it is built: an activity becomes current on
 * resume and stops being current on its own pause.
 */
package com.torlanix.analytics

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import com.torlanix.core.analytics.data.AnalyticsDataProvider
import com.torlanix.core.global.config.NyConfigV2

/** The app's side of analytics: tracking is on, the shop and currency come from the config, the current screen from the activity lifecycle. */
class AppAnalyticsDataProvider(private val application: Application) : AnalyticsDataProvider, Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun isEnabled(): Boolean = true

    /**
     * Throws when no activity sits between resume and pause, for example while the app is in the
     * background.
     */
    override fun getCurrentActivity(): Activity = currentActivity ?: throw IllegalStateException("No activity is resumed")

    override fun getShopId(): Int? = NyConfigV2.shopId

    override fun getCurrencyCode(): String = NyConfigV2.currencyCode

    override fun getResources(): Resources = application.resources

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the pausing activity is the current one by identity, so another
        // activity's pause leaves the current one set.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
