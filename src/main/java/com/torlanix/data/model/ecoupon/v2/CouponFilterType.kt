package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The filter the coupon centre shows as chips on its page. Gson maps an unknown name to null. */
enum class CouponFilterType {
    @SerializedName("Coupon")
    Coupon,

    @SerializedName("Channel")
    Channel,

    @SerializedName("Custom")
    Custom,

    @SerializedName("Sort")
    Sort,
}
