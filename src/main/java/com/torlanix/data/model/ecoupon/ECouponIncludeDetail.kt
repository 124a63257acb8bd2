package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** A coupon's detail. */
data class ECouponIncludeDetail(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: ECouponDetail?,
)
