package com.torlanix.data.model.staffboard

import com.google.gson.annotations.SerializedName

/** The staff board's coordinates. Only the server's answer code is read so far. */
data class CoordinateResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
