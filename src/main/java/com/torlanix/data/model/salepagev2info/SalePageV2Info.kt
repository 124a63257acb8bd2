package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName

/** A product's SKU pop-up info. Only the server's answer code is read so far. */
data class SalePageV2Info(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
