/*
 * Declares suspend Retrofit GETs for shop-scoped read data: SKU popup info, shop settings, member
 * zone, promotions, coupons, store stock and store locations. Every call except the language
 * lookup takes a shopId, either as a path segment or as a query parameter. Each returns the raw
 * Response, so callers must check the status themselves. Some paths start with a slash and others
 * don't, which changes how they resolve against the base URL. Nullable query arguments are left
 * out of the URL when they are null.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.core.model.memberzone.MemberzoneSettingListReturnCode
import com.torlanix.core.model.memberzone.VipMemberDisplayLink
import com.torlanix.core.model.promotion.discount.PromotionDiscount
import com.torlanix.data.model.category.ShopCategoryList
import com.torlanix.data.model.ecoupon.v2.CouponAvailabilityResponse
import com.torlanix.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.data.model.ecoupon.v2.NewCouponCenterSwitch
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSettingResponse
import com.torlanix.data.model.language.AvailableLanguage
import com.torlanix.data.model.memberzone.MemberCollectionIdResponse
import com.torlanix.data.model.newo2o.CityAreaListRoot
import com.torlanix.data.model.newo2o.LocationListByCityRoot
import com.torlanix.data.model.newo2o.LocationListBySearch
import com.torlanix.data.model.newo2o.LocationListRoot
import com.torlanix.data.model.promotion.PromotionAdditionalInfoResponse
import com.torlanix.data.model.promotion.PromotionTabResponse
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList
import com.torlanix.data.model.salepage.SalePageRegularResponse
import com.torlanix.data.model.salepagev2info.SalePageV2Info
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode
import com.torlanix.data.model.storestock.StoreStockConfig
import com.torlanix.data.model.storestock.StoreStockDescription
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CdnServiceKt {

    /**
     * salePageId is a String path segment, so it is URL-encoded. The Kotlin parameter isShow is
     * sent under the query name hasShow2LevelAllImageList, so renaming the argument leaves the
     * wire name unchanged.
     */
    @GET("/webapi/Sku/GetSkuPopupInfo/{shopId}/{salePageId}/{supportVersion}")
    suspend fun getSalePageV2Info(
        @Path("shopId") shopId: Int,
        @Path("salePageId") salePageId: String,
        @Path("supportVersion") supportVersion: Int,
        @Query("source") source: String,
        @Query("hasShow2LevelAllImageList") isShow: Boolean,
        @Query("sourcePage") sourcePage: String
    ): Response<SalePageV2Info>

    @GET("/webapi/Shop/GetShopintroductionV2/{shopId}")
    suspend fun getShopIntroduction(
        @Path("shopId") shopId: Int
    ): Response<ShopIntroduction>

    @GET("/webapi/RegularOrder/GetRegularSalePageSetting")
    suspend fun getRegularSalePageSetting(
        @Query("shopId") shopId: Int,
        @Query("salePageId") salePageId: String
    ): Response<SalePageRegularResponse>

    @GET("/webapi/Shop/GetShopCategoryListV2/{shopId}")
    suspend fun getShopCategoryList(
        @Path("shopId") shopId: Int
    ): Response<ShopCategoryList>

    /**
     * With no leading slash, this path is appended to the base URL's path, whereas the
     * slash-prefixed paths in this interface replace it.
     */
    @GET("webapi/Shop/GetShopPayShippingTypeDisplaySettingList/{shopId}")
    suspend fun getShopPayShippingTypeDisplaySettingList(
        @Path("shopId") shopId: Int,
        @Query("appVer") appVer: String
    ): Response<ShopPayShippingReturnCode>

    /**
     * This is the only call here without a shopId; appVer is its sole parameter.
     */
    @GET("WebAPI/Shop/GetShopAvailLanguages")
    suspend fun getShopAvailableLanguages(
        @Query("appVer") appVer: String
    ): Response<AvailableLanguage>

    @GET("/webapi/Sidebar/GetSettingList/{shopId}")
    suspend fun getMemberZoneSettingList(
        @Path("shopId") shopId: Int
    ): Response<MemberzoneSettingListReturnCode>

    /**
     * memberCode is a String path segment and is URL-encoded, so characters such as slashes do not
     * split the path.
     */
    @GET("/webapi/MemberService/GetMemberCollection/{shopId}/{memberCode}")
    suspend fun getMemberCollectionIds(
        @Path("shopId") shopId: Int,
        @Path("memberCode") memberCode: String
    ): Response<MemberCollectionIdResponse>

    @GET("WebAPI/PromotionEngine/GetListDisplaySettings/{shopId}")
    suspend fun getPromotionTabList(
        @Path("shopId") shopId: Int
    ): Response<PromotionTabResponse>

    /**
     * The Kotlin parameter from is sent under the query name promptType. A caller that omits it
     * sends promptType=list.
     */
    @GET("webapi/PromotionEngine/GetPrompt/{shopId}/{promotionId}")
    suspend fun getPromotionAdditionalInfo(
        @Path("shopId") shopId: Int,
        @Path("promotionId") promotionId: Int,
        @Query("promptType") from: String = "list"
    ): Response<PromotionAdditionalInfoResponse>

    /**
     * Paging uses startIndex and maxCount. tagIds, mustCollectionId and nextResultToken are left
     * out of the URL entirely when null, rather than sent as empty values.
     */
    @GET("/webapi/PromotionEngine/GetSalePageList/{shopId}/{promotionId}")
    suspend fun getPromotionEngineSalePageList(
        @Path("shopId") shopId: Int,
        @Path("promotionId") promotionId: Int,
        @Query("categoryId") categoryId: Int,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
        @Query("tagIds") tagIds: String?,
        @Query("mustCollectionId") collectionId: String?,
        @Query("nextResultToken") nextResultToken: String?
    ): Response<PromotionEngineSalePageList>

    /**
     * crmShopMemberCardId is an Int? and is dropped when null. getPromotionEngineDetail uses the
     * same name as a non-null Long. from defaults to list but comes before sourcePage, so a caller
     * relying on that default must pass sourcePage by name.
     */
    @GET("WebAPI/PromotionV2/GetList/{shopId}/{supportVersion}")
    suspend fun getShopPromotionDiscountList(
        @Path("shopId") shopId: Int,
        @Path("supportVersion") supportVersion: Int,
        @Query("orderBy") orderBy: String,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
        @Query("typeDef") typeDef: String,
        @Query("source") source: String,
        @Query("crmShopMemberCardId") crmShopMemberCardId: Int?,
        @Query("from") from: String = "list",
        @Query("sourcePage") sourcePage: String
    ): Response<PromotionDiscount>

    /**
     * Unlike the discount list, crmShopMemberCardId is required here and is always sent.
     */
    @GET("/webapi/PromotionEngine/GetDetail/{shopId}/{promotionId}/{supportVersion}")
    suspend fun getPromotionEngineDetail(
        @Path("shopId") shopId: Int,
        @Path("promotionId") promotionId: Int,
        @Path("supportVersion") supportVersion: Int,
        @Query("source") source: String,
        @Query("crmShopMemberCardId") crmShopMemberCardId: Long
    ): Response<PromotionEngineDetail>

    /**
     * The stock endpoints go through the gateway prefix and take shopId as a query parameter
     * rather than a path segment.
     */
    @GET("/webapi/gateway/stock/isAbleToGetStockInStores")
    suspend fun getStoreStockConfig(
        @Query("shopId") shopId: Int
    ): Response<StoreStockConfig>

    @GET("/webapi/gateway/stock/getStockInStoresDescription")
    suspend fun getStoreStockDescription(
        @Query("shopId") shopId: Int
    ): Response<StoreStockDescription>

    @GET("/webapi/VIPMember/GetVipMemberCustomLinkSettings")
    suspend fun getVipMemberCustomLinkSettings(
        @Query("shopId") shopId: Int
    ): Response<VipMemberDisplayLink>

    @GET("/webapi/ShopStaticSetting/GetIsEnableNewCouponZone")
    suspend fun getNewCouponCenterSwitch(
        @Query("shopId") shopId: Int
    ): Response<NewCouponCenterSwitch>

    @GET("/webapi/CouponV2/GetCouponAvailability?source=AndroidApp")
    suspend fun getCouponAvailability(
        @Query("shopId") shopId: Int,
        @Query("couponId") couponId: Long,
        @Query("typeDef") couponType: String
    ): Response<CouponAvailabilityResponse>

    @GET("/webapi/CouponV2/GetFilterSettings?source=AndroidApp")
    suspend fun getCouponFilterSettings(
        @Query("shopId") shopId: Int
    ): Response<CouponFilterSettingResponse>

    @GET("/webapi/ECouponLoyaltyPoint/GetPointExchangeFilterSettings")
    suspend fun getPointExchangeCouponFilterSettings(
        @Query("shopId") shopId: Int
    ): Response<PointExchangeCouponFilterSettingResponse>

    /**
     * Paging here uses offset and limit instead of startIndex and maxCount. ecouponCustomId and
     * catalogId are dropped when null.
     */
    @GET("/webapi/CouponV2/GetCouponList")
    suspend fun getCouponList(
        @Query("shopId") shopId: Int,
        @Query("supportVersion") supportVersion: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("typeDef") couponType: String,
        @Query("ecouponCustomId") ecouponCustomId: Long?,
        @Query("channel") channel: String,
        @Query("catalogId") catalogId: Long?,
        @Query("sort") sort: String
    ): Response<CouponListResponse>

    /**
     * lat, lon and isEnableRetailStore are all nullable and omitted when null. For example,
     * passing null for all three sends only shopId=….
     */
    @GET("/webapi/LocationV2/GetLocationList")
    suspend fun getLocationList(
        @Query("shopId") shopId: Int,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("isEnableRetailStore") isEnableRetailStore: Boolean?
    ): Response<LocationListRoot>

    @GET("/webapi/LocationV2/GetCityAreaList")
    suspend fun getCityAreaList(
        @Query("shopId") shopId: Int,
        @Query("isEnableRetailStore") isEnableRetailStore: Boolean?,
        @Query("appVer") appVer: String
    ): Response<CityAreaListRoot>

    /**
     * Pages through the stores of one areaId using startIndex and maxCount.
     */
    @GET("/webapi/LocationV2/GetLocationListByArea")
    suspend fun getLocationListByArea(
        @Query("shopId") shopId: Int,
        @Query("areaId") areaId: Int,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
        @Query("isEnableRetailStore") isEnableRetailStore: Boolean?
    ): Response<LocationListByCityRoot>

    /**
     * Retrofit query-encodes searchKey, so spaces and non-ASCII text can be passed as typed.
     */
    @GET("/webapi/LocationV2/QueryLocationList")
    suspend fun getLocationListBySearch(
        @Query("shopId") shopId: Int,
        @Query("searchKey") searchKey: String,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
        @Query("isEnableRetailStore") isEnableRetailStore: Boolean?
    ): Response<LocationListBySearch>
}
