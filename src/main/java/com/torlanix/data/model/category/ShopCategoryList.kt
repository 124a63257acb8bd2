package com.torlanix.data.model.category

import com.google.gson.annotations.SerializedName

/** The shop's category tree. Only the server's answer code is read so far. */
data class ShopCategoryList(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
