/*
 * Gson model of the member card's profile details, wrapped with the server's return code.
 */
package com.torlanix.data.model.memberzone

import com.google.gson.annotations.SerializedName

/** The member card's profile items (name, phone, e-mail, birthday, …). */
data class VipMemberItemData(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Data?) {
    /**
     * Birthday and RegisterDate stay raw strings with no date parsing. The JSON key CellPhone is
     * read into phoneNumber, and countryCode arrives as a separate field.
     */
    data class Data(
        @SerializedName("Email") val email: String?,
        @SerializedName("DisplayName") val displayName: String?,
        @SerializedName("CellPhone") val phoneNumber: String?,
        @SerializedName("MemberTierName") val memberTierName: String?,
        @SerializedName("Birthday") val birthday: String?,
        @SerializedName("RegisterDate") val registerDate: String?,
        @SerializedName("CountryCode") val countryCode: String?,
    )
}
