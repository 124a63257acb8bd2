package com.torlanix.data.agatha

import com.google.gson.annotations.SerializedName

/** One diagnostic log entry for the log service. */
data class AgathaRequestBody(
    @SerializedName("level")
    val level: String,
    @SerializedName("message")
    val message: String,
)
