// Stand-in for the design-cloud SDK's models (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.model

data class EventPayload(val type: String, val payload: Map<String, Any?> = emptyMap())

/** One currency's rate against the shop currency. */
data class ExchangeRate(val currencyCode: String, val rate: Double)

data class CurrencyConfig(val currencyCode: String, val symbol: String?, val decimalPlaces: Int?)

data class CurrencyPreference(
    val currencyCode: String?,
    val displayCurrencyCode: String?,
    val exchangeRates: List<ExchangeRate>,
    val currencyConfigs: List<CurrencyConfig>,
)
