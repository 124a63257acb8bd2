package com.torlanix.base.config

import android.content.Context
import com.google.gson.Gson
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig

/** URLs the in-app browser must not download from, as the CDN list gives them. */
class DownloadUrlBlockListPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.download.blocklist", Context.MODE_PRIVATE)

    fun setBlockList(urls: List<String>) = prefs.edit().putStringSet("urls", urls.toSet()).apply()
}

/** The product recommendation settings, kept as the server sent them. */
class ProductRecommendationConfigPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.product.recommendation", Context.MODE_PRIVATE)

    fun save(config: ProductRecommendationConfig) = prefs.edit().putString("config", Gson().toJson(config)).apply()
}

/** The shopping cart's web-view setting from the app settings. */
class ShoppingCartWebViewPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.shoppingcart.webview", Context.MODE_PRIVATE)

    fun setShoppingCartSetting(setting: Any?) = prefs.edit().putString("setting", setting?.let { Gson().toJson(it) }).apply()
}

/** Developer switches (set from a debug screen); all off unless set. */
class DebugPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.debug", Context.MODE_PRIVATE)

    fun isFbMobileAppInstallEnabled(): Boolean = prefs.getBoolean(KEY_FB_MOBILE_APP_INSTALL, false)
    fun isCampaignDetailDialogEnabled(): Boolean = prefs.getBoolean(KEY_CAMPAIGN_DETAIL_DIALOG, false)

    private companion object {
        const val KEY_FB_MOBILE_APP_INSTALL = "fb.mobile.app.install"
        const val KEY_CAMPAIGN_DETAIL_DIALOG = "campaign.detail.dialog"
    }
}
