package com.torlanix.data.model.censor

import com.google.gson.annotations.SerializedName

/** Whether the app is distributed outside Google Play, and that build's version and time. */
data class NonGooglePlay(
    @SerializedName("AppVersion")
    val appVersion: String?,
    @SerializedName("UpdateTime")
    val updateTime: String?,
    @SerializedName("IsNonGooglePlay")
    val isNonGooglePlay: Boolean,
)
