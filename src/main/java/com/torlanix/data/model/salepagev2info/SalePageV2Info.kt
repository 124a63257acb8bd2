package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName

/** A product's SKU pop-up info: the sale page with its SKUs. */
data class SalePageV2Info(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: SalePageWrapper? = null,
)
