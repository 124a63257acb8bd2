package com.torlanix.data.model.line

import com.google.gson.annotations.SerializedName

/** A LINE friend-referral code to record for the shop. */
data class LineFrRequestBody(
    @SerializedName("shopId") val shopId: Int,
    @SerializedName("source") val source: String,
    @SerializedName("frCode") val frCode: String,
)
