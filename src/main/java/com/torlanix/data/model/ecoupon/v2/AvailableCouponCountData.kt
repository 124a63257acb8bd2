package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** How many of a coupon are left to take. */
data class AvailableCouponCountData(
    @SerializedName("CouponId")
    val couponId: Long?,
    @SerializedName("AvailableCount")
    val availableCount: Int?,
)
