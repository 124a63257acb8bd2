package com.torlanix.core.model.memberzone

import com.google.gson.annotations.SerializedName

/** The VIP member page's custom links. Only the server's answer code is read so far. */
data class VipMemberDisplayLink(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
