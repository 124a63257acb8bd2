/*
 * Defines the events a popup reports and the two interfaces that report them. PromoPopupTracker
 * takes a whole event, while PromoPopupTrackingSender takes flat fields for each kind of event.
 * Viewed and Clicked carry the full campaign and content; Dismissed carries only the campaign id.
 */
package com.torlanix.module.promopopup.domain

import com.torlanix.core.analytics.model.TrackingViewItemListItem
import com.torlanix.core.model.promopopup.Campaign
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.PopupProduct

interface PromoPopupTracker {
    fun track(event: PromoPopupTrackingEvent)
}

sealed class PromoPopupTrackingEvent {
    data class Viewed(val campaign: Campaign, val content: Content, val products: List<PopupProduct>) : PromoPopupTrackingEvent()
    data class Clicked(val campaign: Campaign, val content: Content, val target: ClickTarget) : PromoPopupTrackingEvent()
    data class Dismissed(val campaignId: Long) : PromoPopupTrackingEvent()
}

/**
 * A click lands on either a product or a link URL, so a when over ClickTarget must handle both
 * subclasses.
 */
sealed class ClickTarget {
    data class Product(val product: PopupProduct) : ClickTarget()
    data class Link(val url: String) : ClickTarget()
}

/** Sends the popup's events to the app's analytics (AnalyticsManager.trackPromoPopup*). */
interface PromoPopupTrackingSender {
    fun sendView(campaignId: Long, campaignName: String, creativeSlot: String?, items: List<TrackingViewItemListItem>?)
    /**
     * contentLink and item are both nullable, which lets one method carry either kind of click
     * target.
     */
    fun sendClick(campaignId: Long, campaignName: String, creativeSlot: String?, contentLink: String?, item: TrackingViewItemListItem?)
    fun sendDismiss(campaignId: Long)
}
