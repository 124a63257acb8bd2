/*
 * Remaining counts per coupon, as AvailableCouponCountData entries, under the server's return
 * code.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class AvailableCouponCountResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Data")
    val data: List<AvailableCouponCountData>?,
)
