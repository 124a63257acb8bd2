/*
 * Display styles that Gson reads from the JSON strings "List" and "Card".
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class PointExchangeCouponFilterDisplayStyle {
    @SerializedName(value = "List")
    List,

    @SerializedName(value = "Card")
    Card,
}
