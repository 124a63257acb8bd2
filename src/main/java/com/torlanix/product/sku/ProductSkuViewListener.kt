package com.torlanix.product.sku

import com.torlanix.product.promotion.RegularOrderPromotionUiState

/** What the SKU picker asks of its host. */
interface ProductSkuViewListener {
    fun onBasketSkuEvent(basket: BasketSkuEvent)
    fun onGoToCart()
    fun onClose()
    fun onShowPromotionDetail(promotion: RegularOrderPromotionUiState)
    fun onDismissRequested()
}
