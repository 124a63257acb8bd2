package com.torlanix.base.api

import com.torlanix.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.torlanix.data.model.ecoupon.v2.NewCouponCenterSwitch
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSettingResponse
import com.torlanix.data.model.language.AvailableLanguage
import com.torlanix.data.model.storestock.StoreStockConfig
import com.torlanix.retrofit.apiservice.CdnServiceKt
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response

/** The shop's web API: settings, languages and the coupon centre's settings (CdnServiceKt). */
object WebApiClient {
    lateinit var cdnService: CdnServiceKt

    /** The raw response: the welcome page unwraps it with its own error code. */
    suspend fun getShopAvailableLanguages(appVer: String): Response<AvailableLanguage> =
        cdnService.getShopAvailableLanguages(appVer)

    suspend fun getStoreStockConfig(shopId: Int): StoreStockConfig =
        cdnService.getStoreStockConfig(shopId).getResponseBody()

    /** Null when the call fails. */
    suspend fun getNewCouponCenterSwitch(shopId: Int): NewCouponCenterSwitch? =
        cdnService.getNewCouponCenterSwitch(shopId).body()

    suspend fun getPointExchangeCouponFilterSetting(shopId: Int): PointExchangeCouponFilterSettingResponse =
        cdnService.getPointExchangeCouponFilterSettings(shopId).getResponseBody()

    suspend fun getCouponFilterSetting(shopId: Int): CouponFilterSettingResponse =
        cdnService.getCouponFilterSettings(shopId).getResponseBody()
}
