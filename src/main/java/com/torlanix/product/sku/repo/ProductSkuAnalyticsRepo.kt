/*
 * Reports one successful add to the cart to two AnalyticsManager trackers. It reads the sale
 * page's id, title and first image from the data source, and the price, SKU id, spec name and
 * outer id from the SKU.
 */
package com.torlanix.product.sku.repo

import android.content.Context
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.core.global.config.id.IdManager
import com.torlanix.data.model.salepagev2info.SalePageSku

/** Tracks an add to the cart from the SKU picker. */
class ProductSkuAnalyticsRepo(private val context: Context, private val dataSource: ProductSkuDataSource) {
    fun trackAddToCart(sku: SalePageSku, qty: Int) {
        val salePage = dataSource.salePage
        // Skipped when getInstance returns null.
        AnalyticsManager.getInstance()?.trackAddToCart(context, sku.price.toDouble(), 0, salePage.salePageId.toInt(), salePage.title, qty, IdManager.newEventId())
        AnalyticsManager.getInstance()?.trackCartItemAdd(salePage.salePageId.toString(), salePage.title, sku.price.toDouble(),
            sku.saleProductSKUId.toString(), sku.propertyNameSet, qty.toLong(), salePage.imageList.firstOrNull(), sku.outerId)
    }
}
