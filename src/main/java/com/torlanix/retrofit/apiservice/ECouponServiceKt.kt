/*
 * Declares suspend Retrofit calls for e-coupon detail, collection, verification, barcodes, point
 * exchange, transfer and location lookups. The ECoupon-path POSTs, except the status list, send
 * their arguments as query parameters with no body, often after a fixed source=AndroidApp. The
 * CouponV2, loyalty-point and LocationV2 POSTs send a single request object as the body. Each call
 * returns the raw Response, so the caller must check HTTP failures rather than catch them.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.ecoupon.CampaignMemberBarcode
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail
import com.torlanix.data.model.ecoupon.ECouponPointListResponse
import com.torlanix.data.model.ecoupon.ECouponStatusList
import com.torlanix.data.model.ecoupon.ECouponStatusListBody
import com.torlanix.data.model.ecoupon.ECouponVerify
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.ecoupon.v2.AvailableCouponCountRequest
import com.torlanix.data.model.ecoupon.v2.AvailableCouponCountResponse
import com.torlanix.data.model.ecoupon.v2.CollectAssignLocationCouponRequest
import com.torlanix.data.model.ecoupon.v2.CollectAssignLocationCouponResponse
import com.torlanix.data.model.ecoupon.v2.MemberCouponRequest
import com.torlanix.data.model.ecoupon.v2.MemberCouponResponse
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchRequest
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchResponse
import com.torlanix.data.model.ecoupon.v2.TransferCouponRequest
import com.torlanix.data.model.ecoupon.v2.TransferCouponResponse
import com.torlanix.data.model.newo2o.LocationDetailListRequest
import com.torlanix.data.model.newo2o.LocationDetailListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ECouponServiceKt {

    /**
     * The Kotlin eCouponId is sent under the query name id. The other names keep their mixed
     * casing exactly as written.
     */
    @GET("/WebApi/ECoupon/GetECouponDetail?source=AndroidApp")
    suspend fun getECouponDetail(
        @Query("id") eCouponId: Long,
        @Query("eCouponSlaveId") slaveId: Long,
        @Query("SupportVersion") supportVersion: Int
    ): Response<ECouponIncludeDetail>

    /**
     * This POST has no body. Every argument, including the GUID, is appended as a query parameter
     * after the fixed source.
     */
    @POST("/WebApi/ECoupon/SetMemberECouponByECouponId?source=AndroidApp")
    suspend fun setMemberECouponByECouponId(
        @Query("ECouponId") couponId: Long,
        @Query("GUID") guid: String,
        @Query("SupportVersion") supportVersion: Int,
        @Query("ECouponType") eCouponType: String
    ): Response<MemberCouponSetupReturnData>

    /**
     * With no leading slash, this resolves under the base URL's path. device=Mobile is fixed
     * alongside source.
     */
    @POST("WebAPI/ECoupon/Verify?source=AndroidApp&device=Mobile")
    suspend fun setECouponVerify(
        @Query("ShopId") shopId: Int,
        @Query("ECouponId") ecouponId: Long,
        @Query("eCouponSlaveId") slaveId: Long,
        @Query("appVer") appVer: String
    ): Response<ECouponVerify>

    /**
     * The trailing slash is part of the path and is sent as written.
     */
    @POST("/Webapi/ECoupon/GetMemberECouponStatusList/")
    suspend fun getMemberECouponStatusList(
        @Body body: ECouponStatusListBody
    ): Response<ECouponStatusList>

    /**
     * Adds a coupon by Code instead of by id. requestCouponType is sent as ECouponType.
     */
    @POST("/WebApi/ECoupon/SetMemberECouponByCode?source=AndroidApp")
    suspend fun setMemberECouponByCodeWithType(
        @Query("ShopId") shopId: Int,
        @Query("Code") code: String,
        @Query("GUID") guid: String,
        @Query("ECouponType") requestCouponType: String,
        @Query("SupportVersion") supportVersion: Int
    ): Response<MemberCouponSetupReturnData>

    /**
     * This call sends lowercase eCouponId, while setMemberECouponByECouponId sends ECouponId, so
     * the query names differ in case between the two calls.
     */
    @POST("/WebApi/ECoupon/SetMemberFirstDownloadECouponByECouponId/")
    suspend fun setMemberFirstDownloadECouponByECouponId(
        @Query("eCouponId") couponId: Long,
        @Query("GUID") guid: String
    ): Response<ECouponFirstDownloadByECouponId>

    /**
     * eCouponId and eCouponSlaveId are sent as campaignId and campaignSlaveId. isToVerify maps to
     * IsForVerifyData and is sent as true or false.
     */
    @POST("/webapi/ECoupon/GetCampaignMemberBarcode?source=AndroidApp")
    suspend fun getCampaignUsingBarcode(
        @Query("campaignType") campaignType: String,
        @Query("shopId") shopId: Int,
        @Query("campaignId") eCouponId: Long,
        @Query("campaignSlaveId") eCouponSlaveId: Long,
        @Query("SupportVersion") supportVersion: Int,
        @Query("IsForVerifyData") isToVerify: Boolean

    ): Response<CampaignMemberBarcode>

    /**
     * ecouponCustomId and catalogId are nullable and omitted when null. The other filters,
     * including redeemableKey, are always sent.
     */
    @POST("/webapi/ecoupon/GetPointExchangeECouponList")
    suspend fun getECouponPointList(
        @Query("shopId") shopId: Int,
        @Query("typeDef") couponType: String,
        @Query("ecouponCustomId") ecouponCustomId: Long?,
        @Query("channel") channel: String,
        @Query("catalogId") catalogId: Long?,
        @Query("sort") sort: String,
        @Query("redeemableKey") redeemableKey: String,
        @Query("appVer") appVer: String
    ): Response<ECouponPointListResponse>

    /**
     * Redemption goes out as a single batch request body rather than as query parameters.
     */
    @POST("/webapi/ECouponLoyaltyPoint/RedeemPointExchangeECouponBatch")
    suspend fun redeemPointExchangeECouponBatch(
        @Body request: RedeemPointExchangeECouponBatchRequest
    ): Response<RedeemPointExchangeECouponBatchResponse>

    @POST("/webapi/CouponV2/GetMemberCouponList")
    suspend fun getMemberCouponList(@Body request: MemberCouponRequest): Response<MemberCouponResponse>

    @POST("/webapi/CouponV2/GetAvailableCouponCount")
    suspend fun getAvailableCouponCount(@Body request: AvailableCouponCountRequest): Response<AvailableCouponCountResponse>

    @POST("/webapi/CouponV2/TransferECoupon")
    suspend fun transferCoupon(@Body request: TransferCouponRequest): Response<TransferCouponResponse>

    @POST("/webapi/LocationV2/GetLocationDetailList")
    suspend fun getLocationDetailList(@Body request: LocationDetailListRequest): Response<LocationDetailListResponse>

    /**
     * This is the only body-carrying call in this interface that also has a query string, the
     * fixed source=AndroidApp.
     */
    @POST("/webapi/CouponV2/DistributeEcouponWithLocation?source=AndroidApp")
    suspend fun collectAssignLocationCouponByECouponId(@Body request: CollectAssignLocationCouponRequest): Response<CollectAssignLocationCouponResponse>
}
