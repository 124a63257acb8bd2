/*
 * Two preference stores the welcome flow fills. NonGooglePlayPrefs is a lazily created singleton
 * that records the sideloaded build's version, update time and flag. TemplateFieldPrefs saves
 * product-card and product-page custom field lists as Gson JSON under separate keys, so they
 * survive restarts.
 */
package com.torlanix.base.repo.sharedprefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlanix.data.model.productcard.TemplateField

/** The non-Google-Play build's version and time, and whether this install is one. */
class NonGooglePlayPrefs private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.non.google.play", Context.MODE_PRIVATE)

    fun setAppVersion(version: String?) = prefs.edit().putString("app.version", version).apply()
    fun setUpdateTime(time: String?) = prefs.edit().putString("update.time", time).apply()
    fun setNonGooglePlay(isNonGooglePlay: Boolean) = prefs.edit().putBoolean("is.non.google.play", isNonGooglePlay).apply()

    companion object {
        @Volatile private var instance: NonGooglePlayPrefs? = null

        // Double-checked locking builds one instance, bound to the application context rather than
        // the caller's.
        @JvmStatic
        fun getInstance(context: Context): NonGooglePlayPrefs =
            instance ?: synchronized(this) { instance ?: NonGooglePlayPrefs(context.applicationContext).also { instance = it } }
    }
}

/** The custom fields of product cards and product pages, kept between starts. */
class TemplateFieldPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.template.fields", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * The TypeToken keeps the List element type, so Gson builds TemplateField objects instead of
     * generic maps.
     */
    private val type = object : TypeToken<List<TemplateField>>() {}.type

    fun getProductCardFields(): List<TemplateField> = read("product.card")
    fun setProductCardFields(fields: List<TemplateField>) = write("product.card", fields)
    fun getProductPageFields(): List<TemplateField> = read("product.page")
    fun setProductPageFields(fields: List<TemplateField>) = write("product.page", fields)

    /**
     * A missing key, or JSON that Gson parses to null, yields an empty list.
     */
    private fun read(key: String): List<TemplateField> = prefs.getString(key, null)?.let { gson.fromJson(it, type) } ?: emptyList()
    /**
     * Each write replaces the whole stored list for that key.
     */
    private fun write(key: String, fields: List<TemplateField>) = prefs.edit().putString(key, gson.toJson(fields)).apply()
}
