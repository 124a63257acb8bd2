package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** The contact details of a reservation (lead) form. The trackers take it as it is. */
data class LeadInfo(
    @SerializedName("data")
    val data: Map<String, Any?>?,
)
