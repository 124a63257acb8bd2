package com.torlanix.data.agatha

import com.google.gson.annotations.SerializedName

/** The diagnostic log service's answer. Only the server's answer code is read so far. */
data class AgathaResult(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
