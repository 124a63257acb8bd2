package com.torlanix.base.config

import android.content.Context

/** Whether the home is the design-cloud Compose home; off until the shop's setting turns it on. */
class QuasaTraConfig(context: Context) {
    private val prefs = context.getSharedPreferences("QuasaTraConfig", Context.MODE_PRIVATE)

    var isEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_ENABLED, value).apply()

    private companion object {
        const val KEY_ENABLED = "isEnabled"
    }
}
