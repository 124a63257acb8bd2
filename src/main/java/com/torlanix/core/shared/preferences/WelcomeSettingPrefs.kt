/*
 * Wrappers over private SharedPreferences files, one file per settings group, holding values taken
 * from the app and search settings. Each setter writes one key with apply(), so the write is
 * asynchronous and the call returns at once. Referrer, contract and store-setting prefs are
 * process-wide singletons built on the application context; the others are built on whatever
 * context is given. StoreStockPrefs alone also reads a value back.
 */
package com.torlanix.core.shared.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * MODE_PRIVATE keeps each file readable only by this app; every class here opens its file through
 * this helper.
 */
private fun Context.prefs(name: String): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)

/** Search settings from the search config. */
class AppSettingPrefs(context: Context) {
    private val prefs = context.prefs("com.torlanix.app.setting")

    fun setSkuOuterIdSearchEnabled(enabled: Boolean) = prefs.edit().putBoolean("sku.outer.id.search", enabled).apply()
    fun setSkuOuterIdSearchFieldDefinition(definition: String) = prefs.edit().putString("sku.outer.id.field", definition).apply()
    fun setSearchRecommendationEnabled(enabled: Boolean) = prefs.edit().putBoolean("search.recommendation", enabled).apply()
    // The list is kept as one newline-joined string, e.g. [a, b] becomes "a\nb"; an empty list
    // stores an empty string.
    fun setSearchRecommendationFieldDefinitionList(list: List<String>) =
        prefs.edit().putString("search.recommendation.fields", list.joinToString("\n")).apply()
}

class ReelsConfigPrefs(context: Context) {
    private val prefs = context.prefs("com.torlanix.reels.config")

    fun setListingActive(active: Boolean) = prefs.edit().putBoolean("listing.active", active).apply()
    fun setAutoPlayVideo(autoPlay: Boolean) = prefs.edit().putBoolean("auto.play.video", autoPlay).apply()
    fun setAllowVerticalSwipe(allow: Boolean) = prefs.edit().putBoolean("allow.vertical.swipe", allow).apply()
}

class StoreStockPrefs(context: Context) {
    private val prefs = context.prefs("com.torlanix.store.stock")

    fun setEnabled(enabled: Boolean) = prefs.edit().putBoolean("enabled", enabled).apply()
    /**
     * False until setEnabled has run.
     */
    fun isEnabled(): Boolean = prefs.getBoolean("enabled", false)
    fun setHiddenCity(hidden: Boolean) = prefs.edit().putBoolean("hidden.city", hidden).apply()
    fun setEnabledStoreReservation(enabled: Boolean) = prefs.edit().putBoolean("store.reservation", enabled).apply()
}

/** Who referred this install, from the app settings. */
class ReferrerPrefs private constructor(context: Context) {
    private val prefs = context.prefs("com.torlanix.referrer")

    /**
     * A null referrer removes the key, as SharedPreferences.putString does with null.
     */
    fun setReferrer(referrer: String?) = prefs.edit().putString("referrer", referrer).apply()

    companion object {
        @Volatile private var instance: ReferrerPrefs? = null

        // Double-checked locking: the @Volatile field makes a built instance visible to other
        // threads, and the second null check inside synchronized stops two threads from each
        // building one. The application context is kept so the singleton holds no activity.
        @JvmStatic
        fun getInstance(context: Context): ReferrerPrefs =
            instance ?: synchronized(this) { instance ?: ReferrerPrefs(context.applicationContext).also { instance = it } }
    }
}

/** The shop's contract text and its details. */
class ShopContractPrefs private constructor(context: Context) {
    private val prefs = context.prefs("com.torlanix.shop.contract")

    /**
     * As with the referrer, a null contract or detail removes its key.
     */
    fun setShopContract(contract: String?) = prefs.edit().putString("contract", contract).apply()
    fun setShopContractDetail(detail: String?) = prefs.edit().putString("contract.detail", detail).apply()

    companion object {
        @Volatile private var instance: ShopContractPrefs? = null

        // Same double-checked singleton as ReferrerPrefs.getInstance.
        @JvmStatic
        fun getInstance(context: Context): ShopContractPrefs =
            instance ?: synchronized(this) { instance ?: ShopContractPrefs(context.applicationContext).also { instance = it } }
    }
}

/** Whether the shop lists its stores. */
class ShopStoreSettingPrefs private constructor(context: Context) {
    private val prefs = context.prefs("com.torlanix.shop.store.setting")

    fun setDisplayStoreList(display: Boolean) = prefs.edit().putBoolean("display.store.list", display).apply()

    companion object {
        @Volatile private var instance: ShopStoreSettingPrefs? = null

        // Same double-checked singleton as ReferrerPrefs.getInstance.
        @JvmStatic
        fun getInstance(context: Context): ShopStoreSettingPrefs =
            instance ?: synchronized(this) { instance ?: ShopStoreSettingPrefs(context.applicationContext).also { instance = it } }
    }
}
