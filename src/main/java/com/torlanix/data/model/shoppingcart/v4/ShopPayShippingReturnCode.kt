package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

/** The shop's payment and shipping types as product pages show them. Only the server's answer code is read so far. */
data class ShopPayShippingReturnCode(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
)
