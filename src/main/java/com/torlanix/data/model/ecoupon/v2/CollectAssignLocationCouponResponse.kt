package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The result of taking a coupon for a chosen store. */
data class CollectAssignLocationCouponResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
