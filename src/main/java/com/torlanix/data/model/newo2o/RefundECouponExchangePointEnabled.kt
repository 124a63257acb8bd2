package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** Whether the shop lets members cancel a point exchange and get the points back. */
data class RefundECouponExchangePointEnabled(
    @SerializedName("Enable")
    val enable: Boolean?,
)
