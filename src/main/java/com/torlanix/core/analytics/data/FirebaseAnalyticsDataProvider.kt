/*
 * Supplies a tracker with whether tracking is on, the user id and the current activity.
 */
package com.torlanix.core.analytics.data

import android.app.Activity

interface FirebaseAnalyticsDataProvider {
    fun isEnabled(): Boolean
    fun getUserId(): String
    fun getCurrentActivity(): Activity
}
