/*
 * Redeemable filter keys; each value equals the JSON string Gson maps to that constant.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class PointExchangeCouponRedeemable(val value: String) {
    @SerializedName("All")
    All("All"),

    @SerializedName("Redeemable")
    Redeemable("Redeemable"),
}
