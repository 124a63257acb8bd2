/*
 * Sort keys for coupons; each value equals the JSON string Gson maps to that constant, and Gson
 * turns an unrecognised string into null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class PointExchangeCouponSort(val value: String) {
    @SerializedName("PointAsc")
    PointAsc("PointAsc"),

    @SerializedName("PointDesc")
    PointDesc("PointDesc"),

    @SerializedName("RedeemCloseToFar")
    RedeemCloseToFar("RedeemCloseToFar"),

    @SerializedName("RedeemFarToClose")
    RedeemFarToClose("RedeemFarToClose"),
}
