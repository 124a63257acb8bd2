package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** The web order page's refund event. The trackers take it as it is. */
data class RefundEventData(
    @SerializedName("data")
    val data: Map<String, Any?>?,
)
