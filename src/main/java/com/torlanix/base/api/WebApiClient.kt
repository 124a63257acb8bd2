/*
 * Wraps two Retrofit services of the shop's web API. cdnService covers languages, store stock and
 * the coupon centre's settings, and vipMemberService covers the member zone's VIP data. Some calls
 * unwrap with getResponseBody, one returns the body or null, and the rest return the raw Response
 * so callers check the status themselves. Both services are lateinit and must be assigned before
 * use.
 */
package com.torlanix.base.api

import com.torlanix.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.torlanix.data.model.ecoupon.v2.NewCouponCenterSwitch
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSettingResponse
import com.torlanix.data.model.language.AvailableLanguage
import com.torlanix.data.model.storestock.StoreStockConfig
import com.torlanix.retrofit.apiservice.CdnServiceKt
import com.torlanix.retrofit.getResponseBody
import com.torlanix.core.model.memberzone.CrmMemberTierData
import com.torlanix.core.model.memberzone.VIPMemberDisplaySettings
import com.torlanix.core.model.memberzone.VipMemberDataRoot
import com.torlanix.data.model.memberzone.VipMemberItemData
import com.torlanix.data.model.memberzone.custom.CustomVipMemberDisplay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's web API: settings, languages and the coupon centre's settings (CdnServiceKt). */
object WebApiClient {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, as with
     * vipMemberService below.
     */
    lateinit var cdnService: CdnServiceKt

    /** The raw response: the welcome page unwraps it with its own error code. */
    suspend fun getShopAvailableLanguages(appVer: String): Response<AvailableLanguage> =
        cdnService.getShopAvailableLanguages(appVer)

    /**
     * Unwrapped with getResponseBody, like the two coupon filter calls below, so the caller
     * receives the model alone.
     */
    suspend fun getStoreStockConfig(shopId: Int): StoreStockConfig =
        cdnService.getStoreStockConfig(shopId).getResponseBody()

    /** Null when the call fails. */
    suspend fun getNewCouponCenterSwitch(shopId: Int): NewCouponCenterSwitch? =
        cdnService.getNewCouponCenterSwitch(shopId).body()

    /**
     * The point-exchange and plain coupon filter settings come from two separate endpoints of the
     * same service.
     */
    suspend fun getPointExchangeCouponFilterSetting(shopId: Int): PointExchangeCouponFilterSettingResponse =
        cdnService.getPointExchangeCouponFilterSettings(shopId).getResponseBody()

    suspend fun getCouponFilterSetting(shopId: Int): CouponFilterSettingResponse =
        cdnService.getCouponFilterSettings(shopId).getResponseBody()

    // ---- VIP member (member zone) ----
    lateinit var vipMemberService: VipMemberService

    /**
     * The VIP calls return the raw Response, so the caller reads the status and the body itself.
     */
    suspend fun getVipMemberData(shopId: Int, isLocationMember: Boolean): Response<VipMemberDataRoot> =
        vipMemberService.getVipMemberData(shopId, isLocationMember)

    /**
     * memberCardId, version, source and isMask go through unchanged as query parameters of
     * GetVipMemberItem.
     */
    suspend fun getVipMemberItem(shopId: Int, memberCardId: Long, version: Int, source: String, isMask: Boolean): Response<VipMemberItemData> =
        vipMemberService.getVipMemberItem(shopId, memberCardId, version, source, isMask)

    suspend fun getVipMemberDisplaySettings(shopId: Int): Response<VIPMemberDisplaySettings> = vipMemberService.getVipMemberDisplaySettings(shopId)

    suspend fun getCrmMemberTier(shopId: Int): Response<CrmMemberTierData> = vipMemberService.getCrmMemberTier(shopId)

    /**
     * The layout and its language map take an adCode and a lang, and their shop id is a Long,
     * unlike the Int shopId of the other VIP calls.
     */
    suspend fun getVipMemberDisplayLayout(adCode: String, shopId: Long, lang: String): Response<CustomVipMemberDisplay> =
        vipMemberService.getVipMemberDisplayLayout(adCode, shopId, lang)

    /**
     * The language map is decoded into a plain String-to-String map rather than a model class.
     */
    suspend fun getVipMemberDisplayLanguageMap(adCode: String, shopId: Long, lang: String): Response<Map<String, String>> =
        vipMemberService.getVipMemberDisplayLanguageMap(adCode, shopId, lang)

    /**
     * The paths start with a slash, so Retrofit resolves them against the base URL's host.
     */
    interface VipMemberService {
        @GET("/webapi/VIPMember/GetVipMemberData")
        suspend fun getVipMemberData(@Query("shopId") shopId: Int, @Query("isLocationMember") isLocationMember: Boolean): Response<VipMemberDataRoot>

        @GET("/webapi/VIPMember/GetVipMemberItem")
        suspend fun getVipMemberItem(
            @Query("shopId") shopId: Int,
            @Query("memberCardId") memberCardId: Long,
            @Query("version") version: Int,
            @Query("source") source: String,
            @Query("isMask") isMask: Boolean,
        ): Response<VipMemberItemData>

        @GET("/webapi/VIPMember/GetVipMemberDisplaySettings")
        suspend fun getVipMemberDisplaySettings(@Query("shopId") shopId: Int): Response<VIPMemberDisplaySettings>

        @GET("/webapi/VIPMember/GetCrmMemberTier")
        suspend fun getCrmMemberTier(@Query("shopId") shopId: Int): Response<CrmMemberTierData>

        @GET("/webapi/VIPMember/GetCustomDisplayLayout")
        suspend fun getVipMemberDisplayLayout(@Query("adCode") adCode: String, @Query("shopId") shopId: Long, @Query("lang") lang: String): Response<CustomVipMemberDisplay>

        @GET("/webapi/VIPMember/GetCustomDisplayLanguageMap")
        suspend fun getVipMemberDisplayLanguageMap(@Query("adCode") adCode: String, @Query("shopId") shopId: Long, @Query("lang") lang: String): Response<Map<String, String>>
    }
}
