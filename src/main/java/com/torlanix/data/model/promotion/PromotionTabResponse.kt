package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

/** The promotion list's tabs. Only the server's answer code is read so far. */
data class PromotionTabResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
