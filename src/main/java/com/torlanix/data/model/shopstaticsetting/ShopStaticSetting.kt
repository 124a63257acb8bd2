package com.torlanix.data.model.shopstaticsetting

import com.google.gson.annotations.SerializedName

/** One shop setting, found by group and key; Data is its value. */
data class ShopStaticSetting(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: String?,
)
