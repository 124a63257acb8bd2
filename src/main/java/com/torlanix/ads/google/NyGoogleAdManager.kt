package com.torlanix.ads.google

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** One ad slot the app shows: the ad unit and its size. */
data class NyGoogleAdItem(val unitId: String, val width: Int, val height: Int)

/** Starts the Google Ad Manager SDK once. */
object NyGoogleAdManagerSdkManager {
    @Volatile
    private var isInitialized = false

    suspend fun initialize(context: Context) {
        if (isInitialized) return
        suspendCoroutine { cont -> MobileAds.initialize(context) { cont.resume(Unit) } }
        isInitialized = true
    }
}

/** The ad slots of each place in the app, and the app settings' ad manager setting. */
class NyGoogleAdManagerPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.google.ad.manager", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val itemsType = object : TypeToken<List<NyGoogleAdItem>>() {}.type

    fun setBannerItems(items: List<NyGoogleAdItem>) = putItems("banner", items)
    fun setFloatingWidgetItems(items: List<NyGoogleAdItem>) = putItems("floating.widget", items)
    fun setPopUpItems(items: List<NyGoogleAdItem>) = putItems("popup", items)
    fun setSearchBannerItems(items: List<NyGoogleAdItem>) = putItems("search.banner", items)
    fun setHomeSalePageItems(items: List<NyGoogleAdItem>) = putItems("home.sale.page", items)
    fun setHomeSalePageIndexAt(index: Int) = prefs.edit().putInt("home.sale.page.index", index).apply()
    fun setAdManagerSetting(setting: Any?) = prefs.edit().putString("setting", setting?.let { gson.toJson(it) }).apply()

    private fun putItems(key: String, items: List<NyGoogleAdItem>) = prefs.edit().putString(key, gson.toJson(items)).apply()
}
