package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The member's status for each asked coupon. */
data class ECouponStatusList(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<ECouponMemberECouponStatusList>?,
)
