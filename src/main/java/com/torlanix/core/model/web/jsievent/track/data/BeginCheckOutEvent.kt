package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** The web checkout's begin-checkout event. */
data class BeginCheckOutEvent(
    @SerializedName("salePageList")
    val salePageList: List<EcommercePurchaseEvent.SalePage>?,
    @SerializedName("totalQty")
    val totalQty: Int?,
    @SerializedName("subTotalPayment")
    val subTotalPayment: Double?,
    @SerializedName("totalPayment")
    val totalPayment: Double?,
    @SerializedName("ver")
    val ver: String?,
)
