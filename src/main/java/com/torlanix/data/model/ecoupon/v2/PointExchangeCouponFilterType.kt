/*
 * Names the filter types a setting can hold; each JSON string equals the constant's name, mapped
 * by Gson.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class PointExchangeCouponFilterType {
    @SerializedName("Coupon")
    Coupon,

    @SerializedName("Channel")
    Channel,

    @SerializedName("Custom")
    Custom,

    @SerializedName("Redeemable")
    Redeemable,

    @SerializedName("Sort")
    Sort,
}
