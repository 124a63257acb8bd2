/*
 * Sealed set of point-exchange screen events, so a when over them is exhaustive. Nothing carries
 * no data, and each other case carries the coupon, point total, channel or id its destination
 * needs.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponType
import java.math.BigDecimal

sealed interface CouponPointExchangeEvent {
    object Nothing : CouponPointExchangeEvent
    class NavigateToSelectStore(val coupon: ECouponPointListItem) : CouponPointExchangeEvent
    class ShowChooseExchangeWayDialog(val coupon: ECouponPointListItem) : CouponPointExchangeEvent
    class ShowExchangeBatchDialog(val coupon: ECouponPointListItem, val totalPoint: BigDecimal, val exchangeChannel: ExchangeChannel) : CouponPointExchangeEvent
    class NavigateToDetail(val couponId: Long, val couponType: CouponType) : CouponPointExchangeEvent
}
