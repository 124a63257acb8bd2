/*
 * Turns the popup's tracking events into calls on the analytics sender. The mapper supplies the
 * slot string and per-product items, and the tracker logs a short description of each event before
 * choosing the sender call by event type.
 */
package com.torlanix.module.promopopup.data

import com.torlanix.core.analytics.model.TrackingViewItemListItem
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.module.promopopup.PromoPopupLog
import com.torlanix.module.promopopup.domain.ClickTarget
import com.torlanix.module.promopopup.domain.PromoPopupTracker
import com.torlanix.module.promopopup.domain.PromoPopupTrackingEvent
import com.torlanix.module.promopopup.domain.PromoPopupTrackingSender
import javax.inject.Inject

/** The analytics' names for a popup's parts. */
class PromoPopupTrackingMapper @Inject constructor() {
    /** The template and where it shows, e.g. "card_center". */
    fun creativeSlot(content: Content): String = "${content.templateType}_${content.position}"

    /**
     * The item id is the sale page id as text and the price goes from BigDecimal to Double; index
     * is the product's place in the list, so the third product gets 2.
     */
    fun item(product: PopupProduct, index: Int): TrackingViewItemListItem =
        TrackingViewItemListItem(product.card.salePageId.toString(), product.card.title, product.card.price.toDouble(), index)
}

class PromoPopupTrackerImpl @Inject constructor(
    private val mapper: PromoPopupTrackingMapper,
    private val sender: PromoPopupTrackingSender,
) : PromoPopupTracker {

    /**
     * Viewed sends every product with its list position, or null when the list is empty; a clicked
     * link sends its url with no item, a clicked product sends its item at index 0 with no url;
     * Dismissed sends only the campaign id.
     */
    override fun track(event: PromoPopupTrackingEvent) {
        PromoPopupLog.info("Tracker", event.describe())
        when (event) {
            is PromoPopupTrackingEvent.Viewed -> sender.sendView(
                event.campaign.id,
                event.campaign.name,
                mapper.creativeSlot(event.content),
                event.products.mapIndexed { index, product -> mapper.item(product, index) }.ifEmpty { null },
            )
            is PromoPopupTrackingEvent.Clicked -> when (val target = event.target) {
                is ClickTarget.Link -> sender.sendClick(event.campaign.id, event.campaign.name, mapper.creativeSlot(event.content), target.url, null)
                is ClickTarget.Product -> sender.sendClick(
                    event.campaign.id, event.campaign.name, mapper.creativeSlot(event.content), null, mapper.item(target.product, 0),
                )
            }
            is PromoPopupTrackingEvent.Dismissed -> sender.sendDismiss(event.campaignId)
        }
    }

    /**
     * The Clicked text uses the target's own toString.
     */
    private fun PromoPopupTrackingEvent.describe(): String = when (this) {
        is PromoPopupTrackingEvent.Viewed -> "viewed campaign ${campaign.id}"
        is PromoPopupTrackingEvent.Clicked -> "clicked campaign ${campaign.id}: $target"
        is PromoPopupTrackingEvent.Dismissed -> "dismissed campaign $campaignId"
    }
}
