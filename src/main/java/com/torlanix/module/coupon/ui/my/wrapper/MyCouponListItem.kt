package com.torlanix.module.coupon.ui.my.wrapper

import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfo

/** A row of the my-coupons list: the key-in bar, one held coupon's ticket, or the "get more" row. */
sealed class MyCouponListItem

object MyCouponKeyInItem : MyCouponListItem()

object MyCouponMoreItem : MyCouponListItem()

/** A held coupon's ticket and the page its click opens (none for a type without one). */
class MyCouponListTicket(val info: CouponTicketViewInfo, val target: CouponDetailNavigationTarget?) : MyCouponListItem()

/** The page a held coupon opens: its product page or its detail, with the member's slave id and the screen it is opened from. */
sealed class CouponDetailNavigationTarget(val couponId: Long, val slaveId: Long?, val from: String) {
    class ProductDetail(couponId: Long, slaveId: Long?, from: String) : CouponDetailNavigationTarget(couponId, slaveId, from)
    class Detail(couponId: Long, slaveId: Long?, from: String) : CouponDetailNavigationTarget(couponId, slaveId, from)
}
