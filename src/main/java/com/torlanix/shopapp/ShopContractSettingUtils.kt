package com.torlanix.shopapp

import com.torlanix.core.AppContext

/** The shop's contract setting (which contract the app shows). */
object ShopContractSettingUtils {
    private val prefs
        get() = AppContext.getInstance().context.getSharedPreferences("com.torlanix.shop.contract.setting", 0)

    fun save(setting: String?) = prefs.edit().putString("setting", setting).apply()
}
