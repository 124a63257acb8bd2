package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** Asks the member's status for the given coupons. */
data class ECouponStatusListBody(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("eCouponIdList")
    val eCouponIdList: List<Long>,
)
