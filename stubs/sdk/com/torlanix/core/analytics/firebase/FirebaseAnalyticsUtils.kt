// Stand-in for the Firebase Analytics SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.core.analytics.firebase

import android.content.Context
import com.torlanix.core.analytics.data.FirebaseAnalyticsDataProvider

@Suppress("UNUSED_PARAMETER")
class FirebaseAnalyticsUtils(context: Context, dataProvider: FirebaseAnalyticsDataProvider) {
    fun trackAppOpen(openType: Any?, isNotificationAllowed: Any?) {}
    fun trackBeginCheckout(salePageList: Any?, totalPayment: Any?, currencyCode: Any?, ver: Any?) {}
    fun trackCampaign(utmCampaign: Any?, utmMedium: Any?, utmSource: Any?, utmContent: Any?, utmTerm: Any?, utmACLID: Any?, utmCP1: Any?, utmGCLID: Any?, utmFBCLID: Any?, n1DID: Any?, n1CLID: Any?) {}
    fun trackCancelOrder(cancelOrderData: Any?) {}
    fun trackCartItemAdd(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuName: Any?, quantity: Any?, skuOuterId: Any?) {}
    fun trackGenerateLead(leadInfo: Any?, currencyCode: Any?) {}
    fun trackLogin(method: Any?, loginDuration: Any?, status: Any?) {}
    fun trackMessageAction(messageName: Any?, targetTypeCode: Any?, content: Any?) {}
    fun trackMessageClick(messageName: Any?, content: Any?, openType: Any?, landingPage: Any?) {}
    fun trackMessageReceive(messageName: Any?, targetTypeCode: Any?, content: Any?) {}
    fun trackPayment(paymentMethod: Any?) {}
    fun trackProductAction(quantity: Any?, itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuOuterId: Any?, skuName: Any?, viewType: Any?, contentSource: Any?) {}
    fun trackProductClick(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackProductImpression(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, viewType: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackPromotionClick(creativeName: Any?, creativeSlot: Any?, promotionId: Any?, contentLink: Any?, itemId: Any?, itemName: Any?, price: Any?) {}
    fun trackPromotionView(creativeName: Any?, creativeSlot: Any?, promotionId: Any?, itemId: Any?, itemName: Any?, price: Any?) {}
    fun trackPurchase(payTypeName: Any?, shippingTypeName: Any?, salePageList: Any?, currencyCode: Any?, totalPayment: Any?, transactionId: Any?, tax: Any?, shippingFee: Any?, couponSlaveId: Any?, discount: Any?, ver: Any?) {}
    fun trackRefund(refundEventData: Any?) {}
    fun trackScreenView(type: Any? = null, title: Any? = null, id: Any? = null, referrer: Any? = null, detail: Any? = null, isDialog: Any? = null, contentSource: Any? = null, viewUrl: Any? = null, viewPreviousUrl: Any? = null) {}
    fun trackSearch(searchTerm: Any?, numberOfResult: Any?, searchType: Any?) {}
    fun trackSearchFilter(payment: Any?, shipping: Any?, minValue: Any?, maxValue: Any?, itemCategory: Any?, currency: Any?, search: Any?) {}
    fun trackSelectContent(contentType: Any? = null, itemId: Any? = null, itemName: Any? = null, viewType: Any? = null, viewId: Any? = null, viewTitle: Any? = null, viewDetail: Any? = null, contentLink: Any? = null, contentSource: Any? = null, itemListId: Any? = null) {}
    fun trackShippingMethod(shippingMethod: Any?) {}
    fun trackSignUp(method: Any?, status: Any?, signUpDuration: Any?) {}
    fun trackSort(typeName: Any?, viewType: Any?) {}
    fun trackViewItem(itemName: Any?, itemId: Any?, currencyCode: Any?, price: Any?, lastPageType: Any?, viewType: Any?, skuId: Any?, skuOuterId: Any?) {}
}
