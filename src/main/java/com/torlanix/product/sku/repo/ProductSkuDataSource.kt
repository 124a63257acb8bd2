/*
 * Holds the arguments the SKU picker was opened with, which the repos read as plain properties,
 * and makes the one server call the picker sends. The repos shown here read the sale page, regular
 * order, confirm behavior, spec chart and member flag.
 */
package com.torlanix.product.sku.repo

import android.content.Context
import com.torlanix.base.api.ShoppingCartApiClient
import com.torlanix.data.model.insert.InsertItemResponse
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.data.model.shoppingcart.SourcePage
import com.torlanix.product.data.SpecChartData

/** What the SKU picker was opened with, and the member's cart on the server. */
class ProductSkuDataSource(
    val salePage: SalePageWrapper,
    val memberCollectionIds: List<String>,
    val regularOrderInfo: SalePageRegularOrder?,
    val context: Context,
    val skuConfirmBehavior: SkuConfirmBehavior,
    val promotionBasketItemList: List<PromotionEngineCalculateSalePage>,
    val specChartData: SpecChartData?,
    val addToCartAnalyticsInfo: AddToCartAnalyticsInfo,
    val isMember: Boolean,
    val sourcePage: SourcePage?,
) {
    /**
     * Inserts qty of the SKU under this sale page's id. Errors propagate to the caller, where the
     * view model catches them.
     */
    suspend fun insertItem(skuId: Long, qty: Int): InsertItemResponse = ShoppingCartApiClient.insertItem(salePage.salePageId, skuId, qty)
}
