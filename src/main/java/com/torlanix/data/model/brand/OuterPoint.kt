package com.torlanix.data.model.brand

import com.google.gson.annotations.SerializedName

/** A member's points at a partner. Only the server's answer code is read so far. */
data class OuterPoint(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
