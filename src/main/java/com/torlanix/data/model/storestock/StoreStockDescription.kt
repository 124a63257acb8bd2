package com.torlanix.data.model.storestock

import com.google.gson.annotations.SerializedName

/** The store-stock explanation text. Only the server's answer code is read so far. */
data class StoreStockDescription(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
