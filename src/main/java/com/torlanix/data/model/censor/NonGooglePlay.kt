package com.torlanix.data.model.censor

import com.google.gson.annotations.SerializedName

/** Whether the app is distributed outside Google Play. Only the server's answer code is read so far. */
data class NonGooglePlay(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
