package com.torlanix.core.analytics.model

/** A tag of the search panel, as search tracking sends it. */
data class TrackingSearchPanelTagItem(val tagName: String, val tagType: String)
