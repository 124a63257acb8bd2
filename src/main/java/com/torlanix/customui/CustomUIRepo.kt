/*
 * Fetches the shop's custom UI config from the web API and keeps it as a JSON string in private
 * preferences. fetchConfig asks for this shop's config and returns its Data; saveConfig writes it
 * under one key, replacing the earlier copy.
 */
package com.torlanix.customui

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's custom UI (bottom bar, side bar, shop logo): fetched from the web API and kept between starts. */
class CustomUIRepo(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.customui", Context.MODE_PRIVATE)

    suspend fun fetchConfig(): JsonObject {
        val service = ApiClientManager.retrofit(NyConfigV2.webApiDomain()).create(CustomUIService::class.java)
        val answer = service.getCustomUIConfig(NyConfigV2.shopId).getResponseBody()
        // Any code but API0001 throws, so a caller that saves only the fetched result keeps the
        // earlier copy.
        if (answer.returnCode != "API0001") throw IllegalStateException("Custom UI answered ${answer.returnCode}")
        // A success with no Data returns an empty object, which a caller would then save as is.
        return answer.data ?: JsonObject()
    }

    fun saveConfig(config: JsonObject) = prefs.edit().putString(KEY, config.toString()).apply()

    data class CustomUIResponse(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: JsonObject?)

    interface CustomUIService {
        @GET("/webapi/AppCustomUI/GetConfig")
        suspend fun getCustomUIConfig(@Query("shopId") shopId: Int): Response<CustomUIResponse>
    }

    private companion object {
        const val KEY = "config"
    }
}
