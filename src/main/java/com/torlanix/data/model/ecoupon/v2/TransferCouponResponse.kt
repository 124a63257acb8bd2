package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The result of giving a coupon to another member. */
data class TransferCouponResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
