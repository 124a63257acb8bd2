package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** Where a coupon can be used. */
enum class CouponChannel(val value: String) {
    @SerializedName("All")
    All("All"),

    @SerializedName("Online")
    Online("Online"),

    @SerializedName("Offline")
    Offline("Offline"),
}
