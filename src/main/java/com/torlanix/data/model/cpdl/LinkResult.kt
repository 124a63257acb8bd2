package com.torlanix.data.model.cpdl

import com.google.gson.annotations.SerializedName

/** The short link made for a share. Only the server's answer code is read so far. */
data class LinkResult(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
