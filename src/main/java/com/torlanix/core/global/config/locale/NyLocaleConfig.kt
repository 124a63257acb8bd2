package com.torlanix.core.global.config.locale

import android.content.Context

/** The app's language and currency, and the exchange rates of the display currency. */
class NyLocaleConfig(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.locale", Context.MODE_PRIVATE)

    var lang: String
        get() = prefs.getString("lang", "").orEmpty()
        set(value) = prefs.edit().putString("lang", value).apply()

    var currencyCode: String
        get() = prefs.getString("currency", "").orEmpty()
        set(value) = prefs.edit().putString("currency", value).apply()

    var displayCurrencyCode: String
        get() = prefs.getString("display.currency", null) ?: currencyCode
        set(value) = prefs.edit().putString("display.currency", value).apply()

    /** JSON object of currency code to rate against the shop's currency. */
    var exchangeRateSetting: String?
        get() = prefs.getString("exchange.rates", null)
        set(value) = prefs.edit().putString("exchange.rates", value).apply()
}
