// Stand-in for the Facebook app-events SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.core.analytics.facebook

import android.content.Context

/**
 * The constructor's context is not kept, and every call, flush included, returns at once without
 * reading any argument.
 */
@Suppress("UNUSED_PARAMETER")
class FBAppEventUtils(context: Context) {
    fun flush() {}
    fun logAddToCart(context: Any?, price: Any?, cid: Any?, pid: Any?, title: Any?, currencyCode: Any?, quantity: Any?, eventId: Any?) {}
    fun logAddToTrace(context: Any?, price: Any?, productID: Any?, productTitle: Any?, currencyCode: Any?, eventId: Any?) {}
    fun logAppOpen(context: Any?, eventId: Any?) {}
    fun logBeginCheckout(context: Any?, productIds: Any?, productNames: Any?, currencyCode: Any?, totalQty: Any?, subTotalPayment: Any?, eventId: Any?) {}
    fun logCustomEvent(context: Any?, eventId: Any?) {}
    fun logEvent(context: Any?, eventId: Any?) {}
    fun logInstall(context: Any?, eventId: Any?) {}
    fun logLead(context: Any?, eventId: Any?) {}
    fun logPaymentInfo(context: Any?, payment: Any?, eventId: Any?) {}
    fun logPurchase(context: Any?, productIds: Any?, productNames: Any?, currencyCode: Any?, totalQty: Any?, totalPayment: Any?, isUsedCoupon: Any?, shippingFee: Any?, salePageList: Any?, transactionId: Any?, eventId: Any?) {}
    fun logSearch(context: Any?, price: Any?, categoryID: Any?, productID: Any?, productTitle: Any?, currencyCode: Any?, searchText: Any?, eventId: Any?) {}
    fun logUserInput(context: Any?, userInput: Any?, eventId: Any?) {}
    fun logViewProduct(context: Any?, price: Any?, cid: Any?, pid: Any?, title: Any?, currencyCode: Any?, eventId: Any?) {}
    fun setUserData(c: Any?, email: Any?, fbInfoPhoneNumber: Any?) {}
}
