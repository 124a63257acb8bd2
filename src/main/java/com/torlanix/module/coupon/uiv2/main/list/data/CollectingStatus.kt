/*
 * Success carries what the screen needs after a coupon is taken, and Fail carries only the
 * server's message, empty by default. Both first-download cases carry a start date and an end
 * date, and the invalid case adds the current date.
 */
package com.torlanix.module.coupon.uiv2.main.list.data

import com.torlanix.data.model.ecoupon.v2.CouponType

/** The outcome of taking a coupon from the list. */
sealed class CollectingStatus {
    class Success(
        val couponType: CouponType,
        val couponId: Long,
        val couponSlaveId: Long,
        val usingStartTime: Long?,
        val message: String,
    ) : CollectingStatus()

    class Fail(val message: String = "") : CollectingStatus()

    class FirstDownloadAlreadyCollected(val startDate: Long, val endDate: Long) : CollectingStatus()

    class FirstDownloadInvalid(val startDate: Long, val endDate: Long, val currentDate: Long) : CollectingStatus()
}
