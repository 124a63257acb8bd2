package com.torlanix.base.api

import com.torlanix.data.model.insert.InsertItemResponse
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The member's shopping cart on the server. */
object ShoppingCartApiClient {
    lateinit var service: ShoppingCartService

    /** Adds [qty] of a sale page's SKU to the logged-in member's cart. */
    suspend fun insertItem(salePageId: Long, skuId: Long, qty: Int): InsertItemResponse =
        service.insertItem(mapOf("SalePageId" to salePageId, "SaleProductSKUId" to skuId, "Qty" to qty)).getResponseBody()

    interface ShoppingCartService {
        @POST("/webapi/ShoppingCart/InsertItem")
        suspend fun insertItem(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<InsertItemResponse>
    }
}
