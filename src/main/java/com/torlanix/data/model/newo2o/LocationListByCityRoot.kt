package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** The stores of an area. Only the server's answer code is read so far. */
data class LocationListByCityRoot(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
