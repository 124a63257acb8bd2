package com.torlanix.data.model.cms

import com.google.gson.annotations.SerializedName

/** The CMS theme of a page. Only the server's answer code is read so far. */
data class CmsTheme(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
