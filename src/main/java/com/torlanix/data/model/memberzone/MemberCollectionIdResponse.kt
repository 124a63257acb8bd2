package com.torlanix.data.model.memberzone

import com.google.gson.annotations.SerializedName

/** The ids of the member's favourite products (Data). */
data class MemberCollectionIdResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<String>?,
)
