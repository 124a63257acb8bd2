package com.torlanix.data.model.cpdl

import com.google.gson.annotations.SerializedName

/** The long link to shorten for a share. */
data class ShortLinkInfo(
    @SerializedName("link")
    val link: String,
)
