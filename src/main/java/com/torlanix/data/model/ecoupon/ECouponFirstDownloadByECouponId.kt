package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The result of taking a first-download coupon. */
data class ECouponFirstDownloadByECouponId(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Map<String, Any?>?,
)
