// Stand-in for the Insider SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

/**
 * No call here throws or blocks, whatever its arguments, null included.
 */
@Suppress("UNUSED_PARAMETER")
class InsiderEventUtils() {
    fun clear() {}
    fun clearSession() {}
    fun flush() {}
    fun setUserId(id: Any?) {}
    fun startSession() {}
    fun trackCartItemAdd(itemId: Any?) {}
    fun trackCategoryView(id: Any?, title: Any?) {}
    fun trackCheckoutProgress(step: Any?, products: Any?) {}
    fun trackContentPosition(position: Any?) {}
    fun trackEvent(eventName: Any?) {}
    fun trackProductAction(itemId: Any?, itemName: Any?, categoryId: Any?, imageUrl: Any?, price: Any?, currencyCode: Any?) {}
    fun trackProductImpression(itemName: Any?) {}
    fun trackPurchase(transactionId: Any?, salePageList: Any?) {}
    fun trackRecommendClick(recommendationId: Any?, salePageId: Any?, name: Any?, categoryId: Any?, imageUrl: Any?, price: Any?, currencyCode: Any?) {}
    fun trackSignUp() {}
    fun trackViewItem(itemId: Any?, itemName: Any?, categoryId: Any?, categoryName: Any?, imageUrl: Any?, price: Any?, currencyCode: Any?, hasStock: Any?) {}
}
