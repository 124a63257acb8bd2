package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName

/** A product's regular-order setting. Only the server's answer code is read so far. */
data class SalePageRegularResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
