package com.torlanix.module.coupon.uiv2.main.data

/** The time a ticket shows, and whether it is the take, use or exchange deadline. */
data class CouponDateTime(val timeMillis: Long, val type: CouponDateTimeType)

enum class CouponDateTimeType {
    Take,
    Use,
    Exchange,
}
