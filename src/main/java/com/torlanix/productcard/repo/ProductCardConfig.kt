package com.torlanix.productcard.repo

import android.content.Context
import com.google.gson.Gson

/** How product cards look: the shop's template, price and tag settings, grouping, icon style and show type. */
class ProductCardConfig(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.productcard.config", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun setTemplateSetting(setting: Any?) = putJson("template", setting)
    fun setPriceSetting(setting: Any?) = putJson("price", setting)
    fun setTagSetting(setting: Any?) = putJson("tag", setting)
    fun setEnableSalePageGroup(enabled: Boolean) = prefs.edit().putBoolean("sale.page.group", enabled).apply()
    fun setIconStyle(style: String?) = prefs.edit().putString("icon.style", style).apply()
    fun setShowType(type: String?) = prefs.edit().putString("show.type", type).apply()

    /** The card's display: icon style and show type. */
    fun getDisplaySetting(): DisplaySetting =
        DisplaySetting(prefs.getString("icon.style", null), prefs.getString("show.type", null), prefs.getBoolean("sale.page.group", false))

    private fun putJson(key: String, value: Any?) = prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()

    data class DisplaySetting(val iconStyle: String?, val showType: String?, val isEnableSalePageGroup: Boolean)
}
