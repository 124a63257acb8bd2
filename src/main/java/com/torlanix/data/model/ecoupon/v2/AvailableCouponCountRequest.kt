/*
 * Request body naming a shop and the coupon ids whose remaining counts are wanted.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class AvailableCouponCountRequest(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("couponIdList")
    val couponIdList: List<Long>,
)
