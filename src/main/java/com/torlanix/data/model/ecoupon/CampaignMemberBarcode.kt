package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The barcode a store scans to redeem a member's coupon. */
data class CampaignMemberBarcode(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Map<String, Any?>?,
)
