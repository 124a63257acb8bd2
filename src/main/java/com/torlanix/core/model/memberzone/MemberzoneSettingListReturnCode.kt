package com.torlanix.core.model.memberzone

import com.google.gson.annotations.SerializedName

/** The member-zone side-bar settings. Only the server's answer code is read so far. */
data class MemberzoneSettingListReturnCode(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
