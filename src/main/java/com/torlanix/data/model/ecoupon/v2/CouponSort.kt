package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The order of a coupon list: by the date a coupon can be taken, or used, until. */
enum class CouponSort(val value: String) {
    @SerializedName("TakingCloseToFar")
    TakingCloseToFar("TakingCloseToFar"),

    @SerializedName("TakingFarToClose")
    TakingFarToClose("TakingFarToClose"),

    @SerializedName("UsingCloseToFar")
    UsingCloseToFar("UsingCloseToFar"),

    @SerializedName("UsingFarToClose")
    UsingFarToClose("UsingFarToClose"),
}
