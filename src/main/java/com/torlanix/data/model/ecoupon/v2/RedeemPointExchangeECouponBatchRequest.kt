/*
 * Gson request body for redeeming a quantity of one point-exchange e-coupon at a shop; version,
 * location and channel fields default to empty strings or 0 when omitted.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class RedeemPointExchangeECouponBatchRequest(
    @SerializedName("eCouponId")
    val eCouponId: Long,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("shopId")
    val shopId: Long,
    @SerializedName("source")
    val source: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("appVer")
    val appVer: String = "",
    @SerializedName("exchangeLocationId")
    val exchangeLocationId: Long = 0,
    @SerializedName("outerLocationCode")
    val outerLocationCode: String = "",
    @SerializedName("locationName")
    val locationName: String = "",
    @SerializedName("exchangeChannel")
    val exchangeChannel: String = "",
)
