package com.torlanix.data.model.insert

import com.google.gson.annotations.SerializedName

/** The answer to adding an item to the cart: the cart's new count. */
data class InsertItemResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Data?,
) {
    data class Data(@SerializedName("ShoppingCartCount") val shoppingCartCount: Int)
}
