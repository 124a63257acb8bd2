package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName

/** A product's regular-order setting. */
data class SalePageRegularResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: SalePageRegularOrder? = null,
)
