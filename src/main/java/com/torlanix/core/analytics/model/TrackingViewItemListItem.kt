package com.torlanix.core.analytics.model

/** A product of a tracked list, with its place in the list. */
data class TrackingViewItemListItem(val itemId: String, val itemName: String, val price: Double?, val index: Int)
