package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName

/** A payment type a sale page takes: its type, wording, card brands, notes and a remote icon. */
data class PayProfileType(
    @SerializedName("PayProfileTypeDef") val payProfileTypeDef: String?,
    @SerializedName("DisplayString") val displayString: String?,
    @SerializedName("SupportedCardBrandList") val supportedCardBrandList: List<String>? = null,
    @SerializedName("Declaration") val declaration: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("ExtraInfo") val extraInfo: ExtraInfo? = null,
) {
    data class ExtraInfo(@SerializedName("IconUrl") val iconUrl: String?)
}
