package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/** The products of a promotion. Only the server's answer code is read so far. */
data class PromotionEngineSalePageList(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
