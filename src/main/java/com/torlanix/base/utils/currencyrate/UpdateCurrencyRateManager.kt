/*
 * update builds a Retrofit service for the web API domain and asks for the rates with the shop's
 * id and currency code as the base. Only when the return code is API0001 is the rates map saved as
 * JSON in exchangeRateSetting; any other code throws and leaves the saved setting as it was.
 */
package com.torlanix.base.utils.currencyrate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** Downloads the exchange rates of the shop's currency and keeps them in the locale config. */
class UpdateCurrencyRateManager(context: Context) {
    private val localeConfig = NyLocaleConfig(context)

    suspend fun update() {
        val service = ApiClientManager.retrofit(NyConfigV2.webApiDomain()).create(CurrencyRateService::class.java)
        val answer = service.getExchangeRate(NyConfigV2.shopId, NyConfigV2.currencyCode).getResponseBody()
        if (answer.returnCode != "API0001") throw IllegalStateException("Exchange rates answered ${answer.returnCode}")
        // A missing Data or Rates is saved as "{}", so an empty map replaces the old rates.
        localeConfig.exchangeRateSetting = Gson().toJson(answer.data?.rates.orEmpty())
    }

    /**
     * Field names follow the JSON keys given in SerializedName; either field may be null in the
     * reply.
     */
    data class ExchangeRateResponse(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Data?) {
        data class Data(@SerializedName("Rates") val rates: Map<String, Double>?)
    }

    interface CurrencyRateService {
        @GET("/webapi/Currency/GetExchangeRate")
        suspend fun getExchangeRate(@Query("shopId") shopId: Int, @Query("baseCurrency") baseCurrency: String): Response<ExchangeRateResponse>
    }
}
