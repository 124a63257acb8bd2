// Stand-in for the Appier SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("UNUSED_PARAMETER")
class AppierEventUtils() {
    fun formatDate(p0: Any?): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(p0 as Date)
    fun onLogin() {}
    fun setAttribute(p0: Any?, genderValue: Any?) {}
    fun setEmail(email: Any?) {}
    fun setFirstName(firstName: Any?) {}
    fun setLastName(lastName: Any?) {}
    fun setName(name: Any?) {}
    fun setPhone(phone: Any?) {}
    fun setUserId(id: Any?) {}
    fun trackCartItemAdd(itemName: Any?, itemId: Any?, price: Any?, p3: Any?, imageUrl: Any?) {}
    fun trackCategoryView(title: Any?, id: Any?) {}
    fun trackCheckoutTotal(totalPayment: Any?, totalQty: Any?) {}
    fun trackCouponUsed(couponSlaveId: Any?) {}
    fun trackProductAction(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackProductClick(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackProductImpression(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun trackPurchase(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {}
    fun trackPurchasedItems(p0: Any?, p1: Any?) {}
    fun trackRecommendClick(p0: Any?, p1: Any?) {}
    fun trackSearch(p0: Any?) {}
    fun trackViewItem(itemName: Any?, itemId: Any?, price: Any?, categoryName: Any?, imageUrl: Any?) {}
    fun sendProfile() {}
}
