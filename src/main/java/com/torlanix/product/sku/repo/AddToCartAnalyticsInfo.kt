package com.torlanix.product.sku.repo

import android.content.Context
import com.torlanix.ui.AddShoppingCartMode

/** The list an add-to-cart is tracked under, and the product card's category / tag tracking. */
data class AddToCartAnalyticsInfo(val listName: String, val categoryTracking: String?, val tagTracking: String?) {
    companion object {
        fun from(mode: AddShoppingCartMode, context: Context, categoryTracking: String?, tagTracking: String?) =
            AddToCartAnalyticsInfo(mode.getTrackingFrom(context), categoryTracking, tagTracking)
    }
}
