package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** A cart item as the cart tracking sends it. The trackers take it as it is. */
data class SimpleTrackingSalePage(
    @SerializedName("data")
    val data: Map<String, Any?>?,
)
