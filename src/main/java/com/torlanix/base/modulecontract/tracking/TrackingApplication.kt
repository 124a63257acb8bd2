package com.torlanix.base.modulecontract.tracking

import com.torlanix.base.modulecontract.ModuleApplication

/** The contract of the module that tracks product and page events for promo popups (ModuleProvider.getTrackingModule). */
interface TrackingApplication : ModuleApplication {
    fun trackViewItems(productIds: List<String>)
    fun trackAddToCart(productId: String)
    fun trackViewItem(productId: String)
    fun trackPageView(pageType: String, itemIds: List<String>)
    fun setUtmInfo(source: String, medium: String, campaign: String, content: String, term: String)
}
