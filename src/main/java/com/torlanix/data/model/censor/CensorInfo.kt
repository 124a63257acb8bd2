package com.torlanix.data.model.censor

import com.google.gson.annotations.SerializedName

/** The censor-word file. Only the server's answer code is read so far. */
data class CensorInfo(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
