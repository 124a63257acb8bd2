/*
 * Forwards the promo popup's view, click and dismiss events to the AnalyticsManager singleton.
 * When getInstance returns null, the event is dropped.
 */
package com.torlanix.analytics

import com.torlanix.core.analytics.model.TrackingViewItemListItem
import com.torlanix.module.promopopup.domain.PromoPopupTrackingSender
import javax.inject.Inject

/** The popup's events through the app's analytics. */
class PromoPopupTrackingSenderImpl @Inject constructor() : PromoPopupTrackingSender {
    override fun sendView(campaignId: Long, campaignName: String, creativeSlot: String?, items: List<TrackingViewItemListItem>?) {
        // The fourth argument is null here and in the click call, because the popup's contract
        // supplies no value for it.
        AnalyticsManager.getInstance()?.trackPromoPopupView(campaignId, campaignName, creativeSlot, null, items)
    }

    override fun sendClick(campaignId: Long, campaignName: String, creativeSlot: String?, contentLink: String?, item: TrackingViewItemListItem?) {
        AnalyticsManager.getInstance()?.trackPromoPopupClick(campaignId, campaignName, creativeSlot, contentLink, null, item)
    }

    override fun sendDismiss(campaignId: Long) {
        AnalyticsManager.getInstance()?.trackPromoPopupDismiss(campaignId)
    }
}
