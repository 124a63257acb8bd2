/*
 * Posts a ShortLinkInfo as the JSON request body and returns the raw Response that wraps a
 * LinkResult.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.cpdl.LinkResult
import com.torlanix.data.model.cpdl.ShortLinkInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CpdlApiService {

    @POST("/csls/fdlc")
    suspend fun createLink(
        @Body request: ShortLinkInfo
    ): Response<LinkResult>

}
