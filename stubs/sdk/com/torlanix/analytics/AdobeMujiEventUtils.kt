// Stand-in for the Adobe Analytics SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.analytics

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class AdobeMujiEventUtils(context: Context) {
    fun setUserId(id: Any?) {}
    fun trackCheckoutProgress(step: Any?) {}
    fun trackProductAction(itemId: Any?) {}
    fun trackProductImpression(itemId: Any?) {}
    fun trackPurchase(transactionId: Any?, salePageList: Any?) {}
    fun trackScreenView(type: Any?) {}
    fun trackSearch(searchTerm: Any?) {}
    fun trackSelectContent(contentType: Any?, itemName: Any?) {}
    fun trackViewItem(itemId: Any?) {}
}
