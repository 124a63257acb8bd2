// Stand-in for the Appier SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every method but formatDate has an empty body; formatDate gives yyyy-MM-dd in the US locale and
 * throws on anything but a Date, null included.
 */
@Suppress("UNUSED_PARAMETER")
class AppierEventUtils() {
    fun formatDate(date: Any?): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date as Date)
    fun onLogin() {}
    fun setAttribute(attributeName: Any?, attributeValue: Any?) {}
    fun setEmail(email: Any?) {}
    fun setFirstName(firstName: Any?) {}
    fun setLastName(lastName: Any?) {}
    fun setName(name: Any?) {}
    fun setPhone(phone: Any?) {}
    fun setUserId(id: Any?) {}
    fun trackCartItemAdd(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackCategoryView(title: Any?, id: Any?) {}
    fun trackCheckoutTotal(totalPayment: Any?, totalQty: Any?) {}
    fun trackCouponUsed(couponSlaveId: Any?) {}
    fun trackProductAction(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackProductClick(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackProductImpression(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackPurchase(transactionId: Any?, totalQty: Any?, totalPayment: Any?, currencyCode: Any?) {}
    fun trackPurchasedItems(salePageList: Any?, currencyCode: Any?) {}
    fun trackRecommendClick(trackingInfo: Any?, salePageId: Any?) {}
    fun trackSearch(searchTerm: Any?) {}
    fun trackViewItem(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun sendProfile() {}
}
