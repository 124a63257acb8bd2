package com.torlanix.module.coupon.uiv2.main.my

import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.utils.PagingFetcher
import com.torlanix.base.utils.errorcode.withErrorCode
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.MemberCoupon
import com.torlanix.module.coupon.uiv2.main.CouponMainErrorCodeFactory
import com.torlanix.module.coupon.uiv2.main.CouponV2Exception

/**
 * A helper class to fetch the coupon list.
 */
class MemberCouponListFetcher {
    /**
     * Page size handed to PagingFetcher; each request's offset and limit come from the pagingInfo
     * it supplies.
     */
    private val pagingFetcher = PagingFetcher<MemberCoupon>(50)

    private val errorCodeFactory = CouponMainErrorCodeFactory()
    private val config = NyConfigV2
    private val couponApiClient = CouponApiClient

    /**
     * Fetches a list of member coupons from the API.
     * @param couponType The type of coupon to fetch.
     * @param customTypeId Custom type ID.
     * @param channel The channel for filtering coupons.
     * @param sort The sort order for the list.
     * @return A list of [MemberCoupon].
     */
    suspend fun fetchMemberCoupons(
        couponType: CouponType,
        customTypeId: Long,
        channel: CouponChannel,
        customCatalogId: Long,
        sort: CouponSort,
        ids: List<Long> = emptyList(),
    ): List<MemberCoupon> {
        return pagingFetcher.fetch { _, pagingInfo ->
            val data = withErrorCode(errorCodeFactory.exceptionMapper()) {
                val response = couponApiClient.getMemberCouponList(
                    config.shopId,
                    config.appVersionCode,
                    pagingInfo.offset,
                    pagingInfo.limit,
                    couponType,
                    customTypeId,
                    channel,
                    customCatalogId,
                    sort,
                    ids,
                )
                // Any return code other than "API0001" is a failure. Throwing inside withErrorCode
                // lets the mapper turn it into the coupon error code.
                if (response.returnCode != "API0001") {
                    throw CouponV2Exception(response.returnCode)
                }
                response.data
            }

            // Total count drives paging. A missing data block counts as 0 items.
            pagingInfo.totalCount = data?.totalCount ?: 0

            // A null list yields an empty page instead of failing.
            data?.list ?: emptyList()
        }
    }
}
