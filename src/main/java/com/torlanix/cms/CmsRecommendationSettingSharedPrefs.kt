/*
 * Stores one boolean in a private preferences file. It reads false until setActive(true) is saved,
 * and saving applies asynchronously.
 */
package com.torlanix.cms

import android.content.Context

/** Whether the CMS's product recommendation blocks are on. */
class CmsRecommendationSettingSharedPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.cms.recommendation", Context.MODE_PRIVATE)

    fun setActive(active: Boolean) = prefs.edit().putBoolean("active", active).apply()

    fun isActive(): Boolean = prefs.getBoolean("active", false)
}
