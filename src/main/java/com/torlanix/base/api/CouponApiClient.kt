/*
 * Exposes coupon operations as suspend functions on one shared object, each forwarding its
 * arguments to the matching call on couponService and returning what getResponseBody extracts from
 * that call's result. Some methods pass arguments straight through as separate parameters, while
 * others first pack them into a request model such as MemberCouponRequest or
 * TransferCouponRequest. The only shared state is couponService, which must be assigned before any
 * method runs. A few requests add fixed literal values, and only getAvailableCouponCount reshapes
 * the result after extraction.
 */
package com.torlanix.base.api

import com.torlanix.data.model.ecoupon.CampaignMemberBarcode
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail
import com.torlanix.data.model.ecoupon.ECouponPointListResponse
import com.torlanix.data.model.ecoupon.ECouponStatusList
import com.torlanix.data.model.ecoupon.ECouponStatusListBody
import com.torlanix.data.model.ecoupon.ECouponVerify
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.ecoupon.v2.AvailableCouponCountData
import com.torlanix.data.model.ecoupon.v2.AvailableCouponCountRequest
import com.torlanix.data.model.ecoupon.v2.AvailableCouponCountResponse
import com.torlanix.data.model.ecoupon.v2.CollectAssignLocationCouponRequest
import com.torlanix.data.model.ecoupon.v2.CollectAssignLocationCouponResponse
import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.MemberCouponRequest
import com.torlanix.data.model.ecoupon.v2.MemberCouponResponse
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchRequest
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchResponse
import com.torlanix.data.model.ecoupon.v2.TransferCouponRequest
import com.torlanix.data.model.ecoupon.v2.TransferCouponResponse
import com.torlanix.data.model.newo2o.LocationDetailListRequest
import com.torlanix.data.model.newo2o.LocationDetailListResponse
import com.torlanix.retrofit.apiservice.ECouponServiceKt
import com.torlanix.retrofit.getResponseBody

object CouponApiClient {

    /**
     * Must be assigned from outside before first use: as a lateinit property, reading it while
     * unassigned throws UninitializedPropertyAccessException, so every method here fails until it
     * is set. Because it lives on an object, all callers share this one instance.
     */
    lateinit var couponService: ECouponServiceKt

    suspend fun getCouponDetail(
        couponId: Long,
        slaveId: Long,
        supportVersion: Int
    ): ECouponIncludeDetail {
        // couponId, slaveId and supportVersion are forwarded in this order as separate arguments,
        // with no request model built.
        return couponService.getECouponDetail(
            couponId,
            slaveId,
            supportVersion
        ).getResponseBody()
    }

    /**
     * Takes a body the caller has already built and passes it through unchanged, unlike
     * getMemberCouponList, which assembles its own request.
     */
    suspend fun getMemberECouponStatusList(body: ECouponStatusListBody): ECouponStatusList {
        return couponService.getMemberECouponStatusList(body).getResponseBody()
    }

    suspend fun getMemberCouponList(
        shopId: Int,
        supportVersion: Int,
        offset: Int,
        limit: Int,
        couponType: CouponType,
        customCouponTypeId: Long,
        channel: CouponChannel,
        catalogId: Long,
        sort: CouponSort,
        couponIds: List<Long>
    ): MemberCouponResponse {
        // Only couponType is reduced to its value before packing, while channel and sort go in as
        // their own types. The constructor is filled by position, and shopId, supportVersion,
        // offset and limit are all Int, so swapping two of them here would still compile but send
        // wrong values.
        return couponService.getMemberCouponList(
            MemberCouponRequest(
                shopId,
                supportVersion,
                offset,
                limit,
                couponType.value,
                customCouponTypeId,
                channel,
                catalogId,
                sort,
                couponIds
            )
        ).getResponseBody()
    }

    suspend fun getAvailableCouponCount(
        shopId: Int,
        couponIdList: List<Long>
    ): List<AvailableCouponCountData> {
        // If the extracted response has null data, an empty list is returned instead. For example,
        // a request for three coupon IDs whose response carries no data yields a list of size zero
        // rather than null, so callers need no null check.
        return couponService.getAvailableCouponCount(
            AvailableCouponCountRequest(
                shopId,
                couponIdList
            )
        ).getResponseBody<AvailableCouponCountResponse>().data
            ?: emptyList()
    }

    /**
     * Any optional argument the caller leaves out is sent with its default as written: 0L for
     * exchangeLocationId and empty strings for the other four.
     */
    suspend fun redeemPointExchangeECouponBatch(
        eCouponId: Long,
        quantity: Int,
        shopId: Long,
        appVer: String = "",
        exchangeLocationId: Long = 0L,
        outerLocationCode: String = "",
        locationName: String = "",
        exchangeChannel: String = ""
    ): RedeemPointExchangeECouponBatchResponse {
        // The two string literals fill the fourth and fifth constructor positions, between shopId
        // and appVer, and are the same on every call from this client.
        return couponService.redeemPointExchangeECouponBatch(
            RedeemPointExchangeECouponBatchRequest(
                eCouponId,
                quantity,
                shopId,
                "AndroidApp",
                "Mobile",
                appVer,
                exchangeLocationId,
                outerLocationCode,
                locationName,
                exchangeChannel
            )
        ).getResponseBody()
    }

    /**
     * Forwards the caller-built request without adding any fields.
     */
    suspend fun getLocationDetailList(request: LocationDetailListRequest): LocationDetailListResponse =
        couponService.getLocationDetailList(request).getResponseBody()

    /**
     * cellPhone and aliasCode are both String and are placed by position, so swapping them at a
     * call site would compile silently.
     */
    suspend fun transferCoupon(
        shopId: Int,
        eCouponId: Long,
        eCouponSlaveId: Long,
        cellPhone: String,
        aliasCode: String
    ): TransferCouponResponse =
        couponService.transferCoupon(
            TransferCouponRequest(
                shopId,
                eCouponId,
                eCouponSlaveId,
                cellPhone,
                aliasCode
            )
        ).getResponseBody()

    suspend fun setCouponVerify(
        shopId: Int,
        couponId: Long,
        slaveId: Long,
        appVer: String
    ): ECouponVerify =
        couponService.setECouponVerify(
            shopId,
            couponId,
            slaveId,
            appVer
        ).getResponseBody()

    /**
     * All six arguments, including the isToVerify flag, are forwarded in the same order with no
     * request model built.
     */
    suspend fun getCampaignUsingBarcode(
        campaignType: String,
        shopId: Int,
        eCouponId: Long,
        eCouponSlaveId: Long,
        supportVersion: Int,
        isToVerify: Boolean
    ): CampaignMemberBarcode =
        couponService.getCampaignUsingBarcode(
            campaignType,
            shopId,
            eCouponId,
            eCouponSlaveId,
            supportVersion,
            isToVerify
        ).getResponseBody()

    suspend fun setMemberECouponByCodeWithType(
        shopId: Int,
        code: String,
        guid: String,
        requestCouponType: String,
        supportVersion: Int
    ): MemberCouponSetupReturnData =
        couponService.setMemberECouponByCodeWithType(
            shopId,
            code,
            guid,
            requestCouponType,
            supportVersion
        ).getResponseBody()

    /**
     * Returns the same MemberCouponSetupReturnData as setMemberECouponByCodeWithType but
     * identifies the coupon by ID instead of by shop and code.
     */
    suspend fun setMemberECouponByECouponId(
        couponId: Long,
        guid: String,
        supportVersion: Int,
        eCouponType: String
    ): MemberCouponSetupReturnData =
        couponService.setMemberECouponByECouponId(
            couponId,
            guid,
            supportVersion,
            eCouponType
        ).getResponseBody()

    suspend fun setMemberFirstDownloadECouponByECouponId(
        couponId: Long,
        guid: String
    ): ECouponFirstDownloadByECouponId =
        couponService.setMemberFirstDownloadECouponByECouponId(
            couponId,
            guid
        ).getResponseBody()

    /**
     * ecouponCustomId and catalogId may be null here and are forwarded as null. In
     * getMemberCouponList, the matching customCouponTypeId and catalogId must be non-null Longs.
     */
    suspend fun getECouponPointList(
        shopId: Int,
        couponType: String,
        ecouponCustomId: Long?,
        channel: String,
        catalogId: Long?,
        sort: String,
        redeemableKey: String,
        appVer: String
    ): ECouponPointListResponse =
        couponService.getECouponPointList(
            shopId,
            couponType,
            ecouponCustomId,
            channel,
            catalogId,
            sort,
            redeemableKey,
            appVer
        ).getResponseBody()

    /**
     * Uses the same fixed "AndroidApp" literal as redeemPointExchangeECouponBatch but without
     * "Mobile". In the request, guid and supportVersion follow locationCode.
     */
    suspend fun collectAssignLocationCouponByECouponId(
        shopId: Int,
        eCouponId: Long,
        locationCode: String,
        guid: String,
        supportVersion: Int
    ): CollectAssignLocationCouponResponse =
        couponService.collectAssignLocationCouponByECouponId(
            CollectAssignLocationCouponRequest(
                shopId,
                eCouponId,
                locationCode,
                guid,
                "AndroidApp",
                supportVersion
            )
        ).getResponseBody()
}
