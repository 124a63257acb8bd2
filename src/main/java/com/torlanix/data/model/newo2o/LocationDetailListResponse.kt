package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** Store locations with their address and phone. */
data class LocationDetailListResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<Map<String, Any?>>?,
)
