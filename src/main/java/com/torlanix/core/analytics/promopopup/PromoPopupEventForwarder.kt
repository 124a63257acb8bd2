package com.torlanix.core.analytics.promopopup

/** Hands the app tracker's product and page events on to the promo-popup module. */
interface PromoPopupEventForwarder {
    fun trackViewItems(productIds: List<String>)
    fun trackAddToCart(productId: String)
    fun trackViewItem(productId: String)
    fun trackPageView(pageType: String, itemIds: List<String>)
}
