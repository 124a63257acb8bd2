package com.torlanix.module.promopopup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torlanix.module.promopopup.domain.ForegroundStateProvider
import java.lang.ref.WeakReference

/** Follows the app's activities: the app is in the foreground while one is started; a popup shows over the resumed one. */
object PromoPopupActivityTracker : Application.ActivityLifecycleCallbacks, ForegroundStateProvider {
    private var started = 0
    private var resumed: WeakReference<Activity>? = null

    private var onForeground: () -> Unit = {}

    /** Starts following a new app's activities (none started yet); [onForeground] runs each time the app comes to the foreground. */
    fun reset(onForeground: () -> Unit) {
        started = 0
        resumed = null
        this.onForeground = onForeground
    }

    override val isInForeground: Boolean get() = started > 0

    val resumedActivity: Activity? get() = resumed?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) onForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        started = (started - 1).coerceAtLeast(0)
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
