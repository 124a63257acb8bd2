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
    fun trackBeginCheckout(p0: Any?, p1: Any?, eventId: Any?, p3: Any?) {}
    fun trackCancelOrder(cancelOrderData: Any?) {}
    fun trackCartItemAdd(itemId: Any?, itemName: Any?, price: Any?, p3: Any?, skuId: Any?, skuName: Any?, quantity: Any?, skuOuterId: Any?) {
        itemId?.let { promoPopupEventForwarder.trackAddToCart(it.toString()) }
    }
    fun trackCheckoutProgress(step: Any?, title: Any?, ver: Any?) {}
    fun trackCheckoutTotal(totalPayment: Any?, p1: Any?) {}
    fun trackDeepLink(p0: Any?) {}
    fun trackGenerateLead(eventId: Any?, viewType: Any?, viewTitle: Any?, viewId: Any?, viewFrom: Any?, viewDetail: Any?, salePageList: Any?, leadInfo: Any?) {}
    fun trackLogin(method: Any?, loginDuration: Any?, status: Any?) {}
    fun trackMessageAction(messageName: Any?, targetTypeCode: Any?, content: Any?, cbd: Any?) {}
    fun trackMessageClick(messageName: Any?, content: Any?, openType: Any?, landingPage: Any?, cbd: Any?) {}
    fun trackMessageReceive(messageName: Any?, targetTypeCode: Any?, content: Any?, cbd: Any?) {}
    fun trackPayment(paymentMethod: Any?, eventId: Any?) {}
    fun trackProductAction(quantity: Any?, itemId: Any?, itemName: Any?, price: Any?, p4: Any?, skuId: Any?, skuName: Any?, viewType: Any?, eventId: Any?, externalId: Any?, title: Any?, id: Any?, contentSource: Any?, itemListId: Any?, skuOuterId: Any?) {}
    fun trackProductClick(itemId: Any?, itemName: Any?, price: Any?, p3: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackProductImpression(itemId: Any?, itemName: Any?, price: Any?, p3: Any?, viewType: Any?, eventId: Any?, contentSource: Any?, itemListId: Any?, skuId: Any?, skuOuterId: Any?) {}
    fun trackPromotionClick(creativeName: Any? = null, creativeSlot: Any? = null, promotionId: Any? = null, contentLink: Any? = null, itemId: Any? = null, itemName: Any? = null, price: Any? = null, p7: Any? = null, promotionVersion: Any? = null) {}
    fun trackPromotionView(creativeName: Any? = null, creativeSlot: Any? = null, promotionId: Any? = null, itemId: Any? = null, itemName: Any? = null, price: Any? = null, items: Any? = null, promotionVersion: Any? = null) {}
    fun trackPurchase(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, eventId: Any?, p8: Any?, p9: Any?) {}
    fun trackRecommendProducts(recommendProduct: Any? = null, p1: Any? = null, viewId: Any? = null, viewTitle: Any? = null) {}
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
    fun trackUtmCampaign(p0: Any?) {}
    fun trackViewItem(itemName: Any?, itemId: Any?, p2: Any?, price: Any?, lastPageType: Any?, viewType: Any?, eventId: Any?, skuId: Any?, skuOuterId: Any?) {
        itemId?.let { promoPopupEventForwarder.trackViewItem(it.toString()) }
    }
    fun trackViewItemList(contentType: Any?, contentSource: Any?, viewType: Any?, viewId: Any?, viewTitle: Any?, p5: Any?, items: Any?, itemListId: Any?, itemListName: Any?) {
        val ids = (items as? List<*>)?.filterIsInstance<TrackingViewItemListItem>()?.map { it.itemId }
        if (!ids.isNullOrEmpty()) promoPopupEventForwarder.trackViewItems(ids)
    }
}
