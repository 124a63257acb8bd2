package com.torlanix.data.model.censor

import com.google.gson.annotations.SerializedName

/** The censor-word file: the words that are masked in user content. */
data class CensorInfo(
    @SerializedName("FileName")
    val fileName: String?,
    @SerializedName("Words")
    val keywordDto: List<String>?,
)
