package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The coupon centre's filter settings. Only the server's answer code is read so far. */
data class CouponFilterSettingResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
