package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** Cities and areas that have stores. Only the server's answer code is read so far. */
data class CityAreaListRoot(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
