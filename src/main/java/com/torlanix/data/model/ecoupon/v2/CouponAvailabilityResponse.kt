package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** Whether a coupon can still be taken. Only the server's answer code is read so far. */
data class CouponAvailabilityResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
