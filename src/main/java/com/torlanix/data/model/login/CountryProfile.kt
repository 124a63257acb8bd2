package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** A country a phone number belongs to: its code, name and calling code. */
data class CountryProfile(
    @SerializedName("CountryCode") val countryCode: String?,
    @SerializedName("CountryName") val countryName: String?,
    @SerializedName("CountryPhoneCode") val countryPhoneCode: String?,
)
