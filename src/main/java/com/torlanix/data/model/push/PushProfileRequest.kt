package com.torlanix.data.model.push

import com.google.gson.annotations.SerializedName

/** Registers (or updates) this device for the shop's push messages. */
data class PushProfileRequest(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("advertisingId")
    val advertisingId: String,
    @SerializedName("appVer")
    val appVer: String,
    @SerializedName("isPushEnabled")
    val isPushEnabled: Boolean,
    @SerializedName("os")
    val os: String = "Android",
)
