package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** Asks the details of the given store locations. */
data class LocationDetailListRequest(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("locationIdList")
    val locationIdList: List<Long>,
)
