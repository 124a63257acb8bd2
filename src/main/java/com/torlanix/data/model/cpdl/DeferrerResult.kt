package com.torlanix.data.model.cpdl

import com.google.gson.annotations.SerializedName

/** The deferred link recorded for this device before install, or null data when there is none. */
data class DeferrerResult(
    @SerializedName("data")
    val data: String?,
)
