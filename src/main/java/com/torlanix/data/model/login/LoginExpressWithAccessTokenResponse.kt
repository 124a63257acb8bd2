/*
 * Gson model of the login response, including a nested Data object. Every field is nullable, so
 * keys missing from the JSON leave their fields null.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class LoginExpressWithAccessTokenResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?
) {
    data class Data(
        @SerializedName("uAuthExpress")
        val uAuthExpress: String?
    )
}
