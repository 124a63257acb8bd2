package com.torlanix.data.model.downloadblocklist

import com.google.gson.annotations.SerializedName

/** URLs the in-app browser must not download from. Only the server's answer code is read so far. */
data class DownloadBlockConfig(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
