/*
 * Fetches static JSON configuration files, some at fixed paths and some keyed by country and shop.
 * Each call suspends and returns the raw Response, so HTTP error statuses reach the caller instead
 * of being thrown.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.censor.NonGooglePlay
import com.torlanix.data.model.downloadblocklist.DownloadBlockConfig
import com.torlanix.data.model.externalbrowser.ExternalBrowser
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AppCdnService {

    @GET("/appgen/{countryCode}/public/non_google_play/{shopId}.json")
    suspend fun getNonGooglePlayInfo(@Path("countryCode") countryCode: String, @Path("shopId") shopId: Int): Response<NonGooglePlay>

    /**
     * The leading slash resolves against the host root and drops any path on the base URL. Each
     * path value is URL-encoded, so a fileName that holds a slash is sent encoded rather than as a
     * subdirectory.
     */
    @GET("/ConfigFile/{countryCode}/{shopId}/{fileName}")
    suspend fun getCensorInfo(@Path("countryCode") countryCode: String, @Path("shopId") shopId: String, @Path("fileName") fileName: String): Response<CensorInfo>

    /**
     * There is no leading slash, so this path is appended to the base URL's own path, unlike the
     * country-keyed calls above.
     */
    @GET("ConfigFile/download-blocklist/download-blocklist.json")
    suspend fun getDownloadUrlBlockList(): Response<DownloadBlockConfig>

    @GET("ConfigFile/redirect-whitelist/external-browser.json")
    suspend fun getExternalBrowserList(): Response<ExternalBrowser>
}
