/*
 * Wraps the filter setting with a return code and message; Gson leaves any absent field null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponFilterSettingResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: PointExchangeCouponFilterSetting?,
)
