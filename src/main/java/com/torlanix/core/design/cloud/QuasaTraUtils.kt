package com.torlanix.core.design.cloud

import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.CurrencyConfig
import com.quasatra.app.morpheus.model.ExchangeRate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object QuasaTraUtils {
    /** The locale's exchange-rate setting, a JSON object of currency code to rate ({"USD":0.031}); none when unset. */
    fun toExchangeRates(setting: String?): List<ExchangeRate> {
        if (setting.isNullOrBlank()) return emptyList()
        return json.parseToJsonElement(setting).jsonObject.map { (code, rate) -> ExchangeRate(code, rate.jsonPrimitive.double) }
    }

    /** The shop's currency setting, a JSON array of {"currencyCode","symbol","decimalPlaces"}; none when unset. */
    fun toCurrencyConfigs(setting: String?): List<CurrencyConfig> {
        if (setting.isNullOrBlank()) return emptyList()
        return json.parseToJsonElement(setting).jsonArray.map {
            val item: JsonObject = it.jsonObject
            CurrencyConfig(
                item.getValue("currencyCode").jsonPrimitive.content,
                item["symbol"]?.jsonPrimitive?.content,
                item["decimalPlaces"]?.jsonPrimitive?.intOrNull,
            )
        }
    }
}
