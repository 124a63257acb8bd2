package com.torlanix.core.model.promotion.discount

import com.google.gson.annotations.SerializedName

/** A page of the shop's promotions. Only the server's answer code is read so far. */
data class PromotionDiscount(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
