/*
 * The requests the coupon list sends to its screen: a taking outcome to show, a login prompt (with
 * the coupon's view code where there is one), a store choice for a custom coupon, failures to
 * report, or opening a coupon's detail with its ids, type and list status. Nothing means there is
 * no request.
 */
package com.torlanix.module.coupon.uiv2.main.list.compose

import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus

/** What the coupon list asks its screen to do. */
sealed class CouponListEvent {
    object Nothing : CouponListEvent()

    class CollectCoupon(val status: CollectingStatus) : CouponListEvent()

    class RequestLoginToCollectCoupon(val couponViewCode: Long) : CouponListEvent()

    object RequestLoginToCollectAssignLocationCoupon : CouponListEvent()

    class GoToCustomCouponStoreChoosePage(val couponViewCode: Long, val couponType: CouponType) : CouponListEvent()

    class OnError(val error: List<Throwable>) : CouponListEvent()

    class NavigateToDetail(
        val couponViewCode: Long,
        val couponSlaveViewCode: Long,
        val couponType: CouponType,
        val couponStatus: CouponListResponse.Status?,
    ) : CouponListEvent()
}
