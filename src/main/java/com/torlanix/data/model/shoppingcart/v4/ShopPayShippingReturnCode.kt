package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

/** The shop's payment and shipping types as product pages show them. */
data class ShopPayShippingReturnCode(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: ShopPayShippingData?,
)
