package com.torlanix.data.bffmodel.coupon

/** A shop coupon as the promotion check sees it: id, use window (epoch ms) and kind. */
data class CouponCheckData(
    val couponId: Int,
    val useStartDate: Long,
    val useEndDate: Long,
    val couponType: String,
)
