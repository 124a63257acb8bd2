package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** How a coupon is handed out. Gson maps an unknown name to null. */
enum class CouponActType {
    @SerializedName("General")
    General,

    @SerializedName("FirstDownload")
    FirstDownload,

    @SerializedName("PointExchange")
    PointExchange,

    @SerializedName("Unknown")
    Unknown,
}
