/*
 * Each case carries only what the screen needs in order to act: the code to take after login, a
 * message to show, or the ids, start time and type of the coupon taken.
 */
package com.torlanix.module.coupon.uiv2.main.keyin

import com.torlanix.core.model.coupon.CouponType

/** What keying in a coupon code asks the screen to do. */
sealed class CouponKeyInEvent {
    object Nothing : CouponKeyInEvent()

    object ShowTakingCoupon : CouponKeyInEvent()

    class RequestLoginToCollectCoupon(val code: String) : CouponKeyInEvent()

    class ShowErrorDialog(val message: String) : CouponKeyInEvent()

    class TakeCouponSuccess(
        val message: String,
        val couponId: Long,
        val couponSlaveId: Long,
        val usingStartTime: Long?,
        val couponType: CouponType,
    ) : CouponKeyInEvent()
}
