package com.torlanix.data.model.displaytag

import com.google.gson.annotations.SerializedName

/** A tag that a product card shows over its product (e.g. "New"). */
data class DisplayTagGroup(@SerializedName("DisplayTag") val displayTag: String) {
    companion object {
        fun from(displayTag: String) = DisplayTagGroup(displayTag)

        fun fromBff(displayTags: List<String>?): List<DisplayTagGroup> = displayTags.orEmpty().map { from(it) }
    }
}
