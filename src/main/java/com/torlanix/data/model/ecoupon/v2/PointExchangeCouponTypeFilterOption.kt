/*
 * One coupon-type option: a name, a CouponType key, and an id read from ECouponCustomId.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponTypeFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Key")
    val key: CouponType?,
    @SerializedName("ECouponCustomId")
    val customId: Long?,
)
