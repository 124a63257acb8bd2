/*
 * A named group of coupon-type options, read from the JSON key CouponOptions rather than Options.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponTypeFilter(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("CouponOptions")
    val options: List<PointExchangeCouponTypeFilterOption>?,
)
