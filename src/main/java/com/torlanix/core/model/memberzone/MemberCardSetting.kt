package com.torlanix.core.model.memberzone

import com.google.gson.annotations.SerializedName

/** A member card's description-page setting: the shop's own page, or the default one. */
data class MemberCardSetting(
    @SerializedName("IsUsingCustomDescriptionPageUrl") val isUsingCustomDescriptionPageUrl: Boolean?,
    @SerializedName("CustomDescriptionPageUrl") val customDescriptionPageUrl: String?,
)
