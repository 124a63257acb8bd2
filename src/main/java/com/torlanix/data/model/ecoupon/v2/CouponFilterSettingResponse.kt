package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The coupon centre's filter settings. */
data class CouponFilterSettingResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: CouponFilterSetting?,
)
