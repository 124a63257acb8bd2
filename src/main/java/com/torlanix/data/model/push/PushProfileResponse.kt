/*
 * Gson fills this reply from the server's capitalised JSON names, with the profiles kept as a list
 * under Data beside the ReturnCode and Message.
 */
package com.torlanix.data.model.push

import com.google.gson.annotations.SerializedName

/** The device's push profiles as the server keeps them. */
data class PushProfileResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<PushProfile>?,
) {
    /**
     * Every field is nullable, so a profile the server sends without one of these names reads as
     * null here, and callers must check each before use.
     */
    data class PushProfile(
        @SerializedName("Guid")
        val guid: String?,
        @SerializedName("Token")
        val token: String?,
        @SerializedName("AppVer")
        val appVer: String?,
        @SerializedName("IsPushEnabled")
        val isPushEnabled: Boolean?,
    )
}
