// Stand-in for the Emarsys SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

@Suppress("UNUSED_PARAMETER")
class EmarsysEventUtils() {
    fun clearSession() {}
    fun reset() {}
    fun setCurrency(currentCurrency: Any?) {}
    fun setLanguage(currentLanguage: Any?) {}
    fun trackCartItems(cartItemList: Any?) {}
    fun trackCategoryView(p0: Any?) {}
    fun trackCustomEvent(value: Any?) {}
    fun trackPurchase(p0: Any?, p1: Any?) {}
    fun trackSearch(p0: Any?) {}
    fun trackViewItem(p0: Any?, skuOuterId: Any?) {}
}
