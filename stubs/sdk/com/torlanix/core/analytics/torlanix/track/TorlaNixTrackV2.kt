// Stand-in for the app's own event tracker (its tracking backend is not served here), which no registry serves: it sends nothing, and hands its page, product and cart events on to the promo popup's forwarder.
package com.torlanix.core.analytics.torlanix.track

import android.content.Context
import com.torlanix.core.analytics.model.TrackingViewItemListItem
import com.torlanix.core.analytics.promopopup.PromoPopupEventForwarder
import com.torlanix.core.device.advertising.AdvertisingIdProvider

@Suppress("UNUSED_PARAMETER")
class TorlaNixTrackV2(context: Context, advertisingIdProvider: AdvertisingIdProvider, private val promoPopupEventForwarder: PromoPopupEventForwarder) {
    fun trackAgency(agency: Any?) {}
    fun trackAppOpen(openType: Any?, isNotificationAllowed: Any?) {}
    fun trackBeginCheckout(salePageList: Any?, currencyCode: Any?, eventId: Any?, ver: Any?) {}
    fun trackCancelOrder(cancelOrderData: Any?) {}
    fun trackCartItemAdd(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuName: Any?, quantity: Any?, skuOuterId: Any?) {
        itemId?.let { promoPopupEventForwarder.trackAddToCart(it.toString()) }
    }
    fun trackCheckoutProgress(step: Any?, title: Any?, ver: Any?) {}
    fun trackCheckoutTotal(totalPayment: Any?, totalQty: Any?) {}
    fun trackDeepLink(url: Any?) {}
    fun trackGenerateLead(eventId: Any?, viewType: Any?, viewTitle: Any?, viewId: Any?, viewFrom: Any?, viewDetail: Any?, salePageList: Any?, leadInfo: Any?) {}
    fun trackLogin(method: Any?, loginDuration: Any?, status: Any?) {}
    fun trackMessageAction(messageName: Any?, targetTypeCode: Any?, content: Any?, cbd: Any?) {}
    fun trackMessageClick(messageName: Any?, content: Any?, openType: Any?, landingPage: Any?, cbd: Any?) {}
    fun trackMessageReceive(messageName: Any?, targetTypeCode: Any?, content: Any?, cbd: Any?) {}
    fun trackPayment(paymentMethod: Any?, eventId: Any?) {}
    fun trackProductAction(quantity: Any?, itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuName: Any?, viewType: Any?, eventId: Any?, externalId: Any?, title: Any?, id: Any?, contentSource: Any?, itemListId: Any?, skuOuterId: Any?) {}
    fun trackProductClick(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackProductImpression(itemId: Any?, itemName: Any?, price: Any?, currencyCode: Any?, viewType: Any?, eventId: Any?, contentSource: Any?, itemListId: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackPromotionClick(creativeName: Any? = null, creativeSlot: Any? = null, promotionId: Any? = null, contentLink: Any? = null, itemId: Any? = null, itemName: Any? = null, price: Any? = null, items: Any? = null, promotionVersion: Any? = null) {}
    fun trackPromotionView(creativeName: Any? = null, creativeSlot: Any? = null, promotionId: Any? = null, itemId: Any? = null, itemName: Any? = null, price: Any? = null, items: Any? = null, promotionVersion: Any? = null) {}
    fun trackPurchase(currencyCode: Any?, totalPayment: Any?, transactionId: Any?, tax: Any?, shippingFee: Any?, couponSlaveId: Any?, salePageList: Any?, eventId: Any?, discount: Any?, ver: Any?) {}
    fun trackRecommendProducts(recommendProduct: Any? = null, currencyCode: Any? = null, viewId: Any? = null, viewTitle: Any? = null) {}
    fun trackRefund(refundEventData: Any?) {}
    fun trackScreenView(type: Any? = null, title: Any? = null, id: Any? = null, referrer: Any? = null, detail: Any? = null, isDialog: Any? = null, contentSource: Any? = null, staffId: Any? = null, staffName: Any? = null, staffStoreOutercode: Any? = null, staffStoreName: Any? = null) {
        (type as? String)?.let { promoPopupEventForwarder.trackPageView(it, listOfNotNull(id?.toString())) }
    }
    fun trackSearch(searchTerm: Any?, numberOfResult: Any?, searchType: Any?, eventId: Any?) {}
    fun trackSearchFilter(payment: Any?, shipping: Any?, minValue: Any?, maxValue: Any?, itemCategory: Any?, currency: Any?, search: Any?) {}
    fun trackSearchItem(contentType: Any?, searchTerm: Any?, itemName: Any?) {}
    fun trackSearchTags(searchTerm: Any?, tags: Any?) {}
    fun trackSelectContent(contentType: Any? = null, itemId: Any? = null, itemName: Any? = null, viewType: Any? = null, viewId: Any? = null, viewTitle: Any? = null, viewDetail: Any? = null, contentLink: Any? = null, contentSource: Any? = null, itemListId: Any? = null) {}
    fun trackShippingMethod(shippingMethod: Any?) {}
    fun trackSignUp(method: Any?, status: Any?, signUpDuration: Any?, eventId: Any?) {}
    fun trackSort(typeName: Any?, viewType: Any?) {}
    fun trackUtmCampaign(utmInfo: Any?) {}
    fun trackViewItem(itemName: Any?, itemId: Any?, currencyCode: Any?, price: Any?, lastPageType: Any?, viewType: Any?, eventId: Any?, skuId: Any?, skuOuterId: Any?) {
        itemId?.let { promoPopupEventForwarder.trackViewItem(it.toString()) }
    }
    fun trackViewItemList(contentType: Any?, contentSource: Any?, viewType: Any?, viewId: Any?, viewTitle: Any?, currencyCode: Any?, items: Any?, itemListId: Any?, itemListName: Any?) {
        val ids = (items as? List<*>)?.filterIsInstance<TrackingViewItemListItem>()?.map { it.itemId }
        if (!ids.isNullOrEmpty()) promoPopupEventForwarder.trackViewItems(ids)
    }
}
