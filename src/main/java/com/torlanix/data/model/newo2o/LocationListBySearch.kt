package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** Stores matching a search. Only the server's answer code is read so far. */
data class LocationListBySearch(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
