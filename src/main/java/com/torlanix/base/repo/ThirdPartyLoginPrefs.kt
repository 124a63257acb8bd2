/*
 * Process-wide holder of the third-party login setting and the based-auth flag, stored in one
 * preferences file.
 */
package com.torlanix.base.repo

import android.content.Context

/** The shop's third-party login setting and whether third-party based auth is on. */
class ThirdPartyLoginPrefs private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.thirdparty.login", Context.MODE_PRIVATE)

    fun setThirdPartyLoginSetting(setting: String?) = prefs.edit().putString("setting", setting).apply()
    fun setThirdPartyBasedAuthEnabled(enabled: Boolean) = prefs.edit().putBoolean("based.auth", enabled).apply()

    companion object {
        @Volatile private var instance: ThirdPartyLoginPrefs? = null

        // Double-checked locking creates the instance once. The application context avoids holding
        // on to an activity.
        @JvmStatic
        fun getInstance(context: Context): ThirdPartyLoginPrefs =
            instance ?: synchronized(this) { instance ?: ThirdPartyLoginPrefs(context.applicationContext).also { instance = it } }
    }
}
