package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** A product of a reservation (lead) form. The trackers take it as it is. */
data class TrackingReservationSalePage(
    @SerializedName("data")
    val data: Map<String, Any?>?,
)
