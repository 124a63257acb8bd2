/*
 * Gson response models of the member zone: each root pairs the server's ReturnCode with a nullable
 * Data part. VipMemberDataRoot nests the member, card and member-info objects inside its Datum.
 * Every field but the card's id is nullable, so callers must check each level before reading it.
 */
package com.torlanix.core.model.memberzone

import com.google.gson.annotations.SerializedName

/** The member's data (VIP member) as the web API gives it. */
data class VipMemberDataRoot(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val datum: Datum?,
) {
    /**
     * The payload under Data; each part is its own nullable object, so one may be absent while the
     * others are present.
     */
    data class Datum(
        @SerializedName("VipMember") val vipMember: VipMember?,
        @SerializedName("MemberCode") val memberCode: String?,
        @SerializedName("VipShopMemberCard") val vipShopMemberCard: VipShopMemberCard?,
        @SerializedName("VipMemberCode") val vipMemberCode: String?,
        @SerializedName("VipMemberInfo") val vipMemberInfo: VipMemberInfo?,
    )

    data class VipMember(@SerializedName("MemberId") val memberId: String?, @SerializedName("OuterId") val outerId: String?)
    /**
     * Id is a non-null Long, unlike every other field in these models.
     */
    data class VipShopMemberCard(@SerializedName("Id") val id: Long)
    data class VipMemberInfo(@SerializedName("FullName") val fullName: String?, @SerializedName("Gender") val gender: Long?)
}

/** The member-zone display settings: the custom layout's ad code. */
data class VIPMemberDisplaySettings(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Data?) {
    /**
     * The ad code sits one level down, under Data, so both Data and adCode may be null.
     */
    data class Data(@SerializedName("AdCode") val adCode: String?)
}

/** The member's tier in the CRM. */
data class CrmMemberTierData(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Data?) {
    /**
     * The tier name likewise sits under a nullable Data.
     */
    data class Data(@SerializedName("MemberTierName") val memberTierName: String?)
}
