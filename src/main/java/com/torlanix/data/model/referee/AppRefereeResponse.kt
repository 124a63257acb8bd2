package com.torlanix.data.model.referee

import com.google.gson.annotations.SerializedName

/** The answer to a referral record. */
data class AppRefereeResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
)
