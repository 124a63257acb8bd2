package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** A member coupon's state: taken and usable, used, or expired. Gson maps an unknown name to null. */
enum class MyCouponStatus {
    @SerializedName(value = "Take", alternate = ["Available"])
    Take,

    @SerializedName("Used")
    Used,

    @SerializedName("Expired")
    Expired,
}
