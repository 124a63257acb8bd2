/*
 * Immutable carrier for a SKU basket event: ids, quantity, property name, price and optional
 * points-pay fields, with title and outer id read through getters.
 */
package com.torlanix.product.sku

import java.math.BigDecimal

class BasketSkuEvent(
    val salePageId: Long,
    val skuId: Long,
    val qty: Int,
    val skuPropertyName: String,
    val price: BigDecimal,
    private val title: String,
    val pairsPoints: Int?,
    val pairsPrice: BigDecimal?,
    val pointsPayId: Int?,
    private val skuOuterId: String?
) {
    fun getSkuOuterId(): String? {
        return skuOuterId
    }

    fun getTitle(): String {
        return title
    }
}
