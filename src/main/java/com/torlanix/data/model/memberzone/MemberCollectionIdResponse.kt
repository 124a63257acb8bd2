package com.torlanix.data.model.memberzone

import com.google.gson.annotations.SerializedName

/** The ids of the member's favourite products. Only the server's answer code is read so far. */
data class MemberCollectionIdResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
