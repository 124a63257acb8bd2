package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** One store of the location list, as a coupon's exchange or usage place. */
data class LocationListDataList(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Address")
    val address: String?,
    @SerializedName("TelPrepend")
    val telPrepend: String?,
    @SerializedName("Tel")
    val tel: String?,
    @SerializedName("IsDelete")
    val isDelete: Boolean,
    @SerializedName("IsInvisible")
    val isInvisible: Boolean,
)
