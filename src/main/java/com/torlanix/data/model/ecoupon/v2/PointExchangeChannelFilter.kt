/*
 * Gson model of a channel filter section: a display name and its channel options, both nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeChannelFilter(
    @SerializedName(value = "Name")
    val name: String?,

    @SerializedName(value = "ChannelOptions")
    val options: List<PointExchangeCouponChannelFilterOption>?,
)
