package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** Whether the shop uses the new coupon centre. */
data class NewCouponCenterSwitch(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Data")
    val data: Boolean?,
)
