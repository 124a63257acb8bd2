/*
 * One sort option: a name paired with its sort key, both null when missing from JSON.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponSortFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Key")
    val key: PointExchangeCouponSort?,
)
