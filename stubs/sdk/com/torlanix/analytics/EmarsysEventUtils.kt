// Stand-in for the Emarsys SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

@Suppress("UNUSED_PARAMETER")
class EmarsysEventUtils() {
    fun clearSession() {}
    fun reset() {}
    fun setCurrency(currentCurrency: Any?) {}
    fun setLanguage(currentLanguage: Any?) {}
    fun trackCartItems(cartItemList: Any?) {}
    fun trackCategoryView(title: Any?) {}
    fun trackCustomEvent(value: Any?) {}
    fun trackPurchase(salePageList: Any?, transactionId: Any?) {}
    fun trackSearch(searchTerm: Any?) {}
    fun trackViewItem(itemId: Any?, skuOuterId: Any?) {}
}
