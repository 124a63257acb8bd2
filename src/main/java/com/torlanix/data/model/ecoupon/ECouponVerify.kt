package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The result of redeeming a coupon at a store. */
data class ECouponVerify(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
