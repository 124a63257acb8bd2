/*
 * Add-to-cart tracking settings for reel overlays: the given string is reported as both event
 * source and tracking source, with no id, not custom, and the ReelMode SKU action.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2.reels.data

import android.content.Context
import com.torlanix.product.sku.repo.SkuAction
import com.torlanix.ui.AddShoppingCartMode

/**
 * Tracking mode for reel overlay add-to-cart flows.
 */
class ReelModeTrackingMode(
    private val eventHitFrom: String,
) : AddShoppingCartMode {
    override fun getEventHitFrom(context: Context): String = eventHitFrom

    override fun getTrackingFrom(context: Context): String = eventHitFrom

    /**
     * Returns null to match hasId returning false.
     */
    override fun getId(context: Context): String? = null

    override fun isCustomMode(): Boolean = false

    override fun hasId(): Boolean = false

    override fun getSkuAction(): SkuAction = SkuAction.ReelMode
}
