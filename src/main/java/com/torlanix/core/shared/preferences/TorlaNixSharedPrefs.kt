/*
 * Wraps one private SharedPreferences file and implements the SharedPreferences interface by
 * forwarding each read, edit and listener call to it. On top of that it adds typed accessors for a
 * referrer message, a referrer-processed flag and an adjust flag, each stored under a private key
 * constant. Every setter writes through edit() followed by apply().
 */
package com.torlanix.core.shared.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Every SharedPreferences call goes to the private file "com.torlanix.shared.preference", so generic
 * callers and the referrer helpers share one store.
 */
class TorlaNixSharedPrefs(context: Context) : SharedPreferences {
    /**
     * Opened once per instance in the constructor with MODE_PRIVATE, so only this app can read the
     * file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)

    /**
     * Each call starts a fresh Editor on the wrapped file, and the helper setters below use it.
     */
    override fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    fun setReferrerMessage(message: String) {
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure.
        edit().putString(KEY_REFERRER_MESSAGE, message).apply()
    }

    fun getReferrerMessage(): String? {
        // Null when no message has been stored yet.
        return getString(KEY_REFERRER_MESSAGE, null)
    }

    fun setReferrerProcessed(processed: Boolean) {
        edit().putBoolean(KEY_REFERRER_PROCESSED, processed).apply()
    }

    fun isReferrerProcessed(): Boolean {
        // False until setReferrerProcessed(true) has been called.
        return getBoolean(KEY_REFERRER_PROCESSED, false)
    }

    /** The same stored message under the name the welcome page uses (its login log). */
    var log: String?
        get() = getReferrerMessage()
        set(value) = edit().putString(KEY_REFERRER_MESSAGE, value).apply()

    /**
     * Defaults to true, so it reads as needed until something stores false.
     */
    var isNeedAdjustTorlaNixPreference: Boolean
        get() = getBoolean(KEY_NEED_ADJUST, true)
        set(value) = edit().putBoolean(KEY_NEED_ADJUST, value).apply()

    override fun getAll(): MutableMap<String, *> {
        return preferences.all
    }

    override fun getString(p0: String?, p1: String?): String? {
        return preferences.getString(p0, p1)
    }

    override fun getStringSet(p0: String?, p1: MutableSet<String>?): MutableSet<String>? {
        return preferences.getStringSet(p0, p1)
    }

    override fun getInt(p0: String?, p1: Int): Int {
        return preferences.getInt(p0, p1)
    }

    override fun getLong(p0: String?, p1: Long): Long {
        return preferences.getLong(p0, p1)
    }

    override fun getFloat(p0: String?, p1: Float): Float {
        return preferences.getFloat(p0, p1)
    }

    override fun getBoolean(p0: String?, p1: Boolean): Boolean {
        return preferences.getBoolean(p0, p1)
    }

    override fun contains(p0: String?): Boolean {
        return preferences.contains(p0)
    }

    override fun registerOnSharedPreferenceChangeListener(p0: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.registerOnSharedPreferenceChangeListener(p0)
    }

    override fun unregisterOnSharedPreferenceChangeListener(p0: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.unregisterOnSharedPreferenceChangeListener(p0)
    }

    companion object {
        private const val KEY_REFERRER_MESSAGE = "referrer_message"
        private const val KEY_REFERRER_PROCESSED = "referrer_processed"
        private const val KEY_NEED_ADJUST = "need_adjust_preference"
    }

}
