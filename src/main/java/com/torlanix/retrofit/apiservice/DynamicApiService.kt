package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.brand.OuterPoint
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Dynamic remote api that can be accessed in multiple domains.
 */
interface DynamicApiService {
    /**
     * The caller passes the full URL, which overrides the configured base URL.
     */
    @GET
    suspend fun getFamilyPoint(
        @Url url: String
    ): Response<OuterPoint>
}
