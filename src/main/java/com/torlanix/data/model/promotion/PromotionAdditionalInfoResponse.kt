package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

/** A promotion's prompt. Only the server's answer code is read so far. */
data class PromotionAdditionalInfoResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
