package com.torlanix.product.sku.repo

import com.torlanix.R
import com.torlanix.data.enumator.SalePageStatus
import com.torlanix.data.model.salepage.isOutOfPlanPeriod
import com.torlanix.data.model.salepagev2info.SalePageSku
import com.torlanix.product.sku.BasketSkuEvent

/** The sale page the picker shows, whether it can be bought now, and the add to the cart. */
class ProductSkuRepo(private val dataSource: ProductSkuDataSource) {
    val salePage get() = dataSource.salePage
    val behavior get() = dataSource.skuConfirmBehavior
    val isMember get() = dataSource.isMember
    val regularOrder get() = dataSource.regularOrderInfo?.takeIf { it.isEnabled }
    val specChart get() = dataSource.specChartData

    /** Why nothing can be bought now (a string resource), or null. */
    fun unavailableReason(nowMs: Long): Int? {
        val status = SalePageStatus.valueOf(salePage.statusDef)
        return when {
            status == SalePageStatus.NoStart || regularOrder.isOutOfPlanPeriod(nowMs) -> R.string.frontend_common_not_yet_open_for_sale
            status != SalePageStatus.Normal || salePage.skuList.none { it.sellingQty > 0 } -> R.string.product_sold_out
            else -> null
        }
    }

    suspend fun addToCart(sku: SalePageSku, qty: Int) = dataSource.insertItem(sku.saleProductSKUId, qty)

    fun basketEvent(sku: SalePageSku, qty: Int) = BasketSkuEvent(salePage.salePageId, sku.saleProductSKUId, qty, sku.propertyNameSet,
        sku.price, salePage.title, null, null, null, sku.outerId)
}
