/*
 * Request body to take a coupon for one store, given by locationCode. Its keys are camelCase,
 * unlike the PascalCase keys the responses use.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CollectAssignLocationCouponRequest(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("eCouponId")
    val eCouponId: Long,
    @SerializedName("locationCode")
    val locationCode: String,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("supportVersion")
    val supportVersion: Int,
)
