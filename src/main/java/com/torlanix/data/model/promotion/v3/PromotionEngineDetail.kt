package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/** A promotion's detail. Only the server's answer code is read so far. */
data class PromotionEngineDetail(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
