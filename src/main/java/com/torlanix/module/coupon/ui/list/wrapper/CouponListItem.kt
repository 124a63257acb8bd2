package com.torlanix.module.coupon.ui.list.wrapper

import com.torlanix.module.coupon.model.Coupon

/** A row of a classic coupon list: the key-in bar, the claim-all bar, or a coupon; the point-exchange list's rows name their view type. */
abstract class CouponListItem {
    open val viewType: Int get() = 0

    object KeyIn : CouponListItem()
    class ClaimAll(val unclaimedCount: Int) : CouponListItem()
    class Ticket(val coupon: Coupon) : CouponListItem()
}
