package com.torlanix.data.model.externalbrowser

import com.google.gson.annotations.SerializedName

/** URLs the app opens in the external browser. Only the server's answer code is read so far. */
data class ExternalBrowser(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
