/*
 * Gson model of one channel option, with a nullable name and a nullable CouponChannel key.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponChannelFilterOption(
    @SerializedName(value = "Name")
    val name: String?,

    @SerializedName(value = "Key")
    val key: CouponChannel?,
)
