/*
 * Request body that Gson serializes for logging in with an access token; each field is written
 * under the JSON key named in its annotation.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class LoginExpressWithAccessTokenRequestBody(
    @SerializedName("shopId")
    val shopId: Long,
    @SerializedName("source")
    val source: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("appVer")
    val appVer: String,
    @SerializedName("accessToken")
    val accessToken: String
)
