/*
 * Gson model of a web checkout step that the page posts to the app. Every field is nullable, since
 * the page may leave out any key.
 */
package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** The web checkout's step event. */
data class CheckoutProgressEvent(
    @SerializedName("step")
    val step: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("ver")
    val ver: String?,
    @SerializedName("products")
    val products: List<Product>?,
) {
    /**
     * One product line of the step, with its quantity and price as the page sent them.
     */
    data class Product(
        @SerializedName("salePageId")
        val salePageId: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("qty")
        val qty: Int?,
        @SerializedName("price")
        val price: Double?,
    )
}
