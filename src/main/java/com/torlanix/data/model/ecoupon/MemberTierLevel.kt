package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** A member tier that may use a coupon, by its CRM card name. */
data class MemberTierLevel(
    @SerializedName("CrmShopMemberCardName")
    val crmCardName: String?,
)
