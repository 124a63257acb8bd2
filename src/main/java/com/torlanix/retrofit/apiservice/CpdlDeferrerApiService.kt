/*
 * Requests a redirect URL with one GET. market, shopId and env are required. The nullable device
 * details are omitted when null, and osType defaults to linux.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.cpdl.DeferrerResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CpdlDeferrerApiService {

    @GET("/api/v1/deferrer-log")
    suspend fun getRedirectUrl(
        @Query("market") market: String,
        @Query("shopId") shopId: String,
        @Query("env") env: String,
        @Query("osVersion") osVersion: String? = null,
        @Query("pixel") pixel: String? = null,
        @Query("size") size: String? = null,
        @Query("osType") osType: String = "linux"
    ): Response<DeferrerResult>
}
