package com.torlanix.data.model.shopinfo

import com.google.gson.annotations.SerializedName

/** The shop's introduction page. Only the server's answer code is read so far. */
data class ShopIntroduction(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
