/*
 * Gson model of the shop's language settings: a default language and currency, and the list of
 * offered languages, each with a code and a display name.
 */
package com.torlanix.data.model.language

import com.google.gson.annotations.SerializedName

/** The shop's languages and currency; only ReturnCode API0001 carries them. */
data class AvailableLanguage(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    /**
     * defaultLang and defaultCurrency are plain strings, and nothing here checks that defaultLang
     * appears in availableLanguages.
     */
    data class Data(
        @SerializedName("DefaultLang")
        val defaultLang: String?,
        @SerializedName("DefaultCurrency")
        val defaultCurrency: String?,
        @SerializedName("AvailableLanguages")
        val availableLanguages: List<Language>?,
    )

    data class Language(
        @SerializedName("Lang")
        val lang: String?,
        @SerializedName("DisplayName")
        val displayName: String?,
    )
}
