package com.torlanix.module.coupon.ui.list.wrapper

import com.torlanix.module.coupon.model.Coupon

/** A row of the classic coupon list: the key-in bar, the claim-all bar, or a coupon. */
sealed class CouponListItem {
    object KeyIn : CouponListItem()
    class ClaimAll(val unclaimedCount: Int) : CouponListItem()
    class Ticket(val coupon: Coupon) : CouponListItem()
}
