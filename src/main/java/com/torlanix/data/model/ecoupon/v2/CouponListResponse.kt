package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** A page of the shop's coupons. Only the server's answer code is read so far. */
data class CouponListResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
