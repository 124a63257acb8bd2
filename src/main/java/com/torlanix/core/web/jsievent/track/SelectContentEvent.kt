package com.torlanix.core.web.jsievent.track

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.web.jsievent.JsiEvent
import com.torlanix.core.model.web.jsievent.JsiMethod

/**
 * Represents a JavaScript Interface (JSI) event for tracking user content selections.
 *
 * @param contentType The type of content selected.
 * @param itemId The identifier of the selected item.
 * @param itemName The name of the selected item.
 * @param viewType The type of view containing the selected content.
 * @param viewId The identifier of the view where the selection occurred.
 * @param contentLink The link associated with the selected content.
 * @param viewTitle The title of the view where the content selection took place.
 */
@JsiEvent(eventName = "SelectContent", method = JsiMethod.Tracking)
data class SelectContentEvent(
    @SerializedName("contentType")
    val contentType: String?,
    @SerializedName("itemId")
    val itemId: String?,
    @SerializedName("itemName")
    val itemName: String?,
    @SerializedName("viewType")
    val viewType: String?,
    @SerializedName("viewId")
    val viewId: String?,
    @SerializedName("contentLink")
    val contentLink: String?,
    @SerializedName("viewTitle")
    val viewTitle: String?,
)
