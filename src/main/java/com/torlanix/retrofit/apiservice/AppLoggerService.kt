/*
 * Posts an AgathaRequestBody as JSON with the caller's traceId in a request header. The raw
 * Response is returned, so a failed post shows up as a non-success status.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.agatha.AgathaRequestBody
import com.torlanix.data.agatha.AgathaResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppLoggerService {

    @Headers("Content-Type:application/json")
    @POST("/agatha/v1/logs")
    suspend fun log(@Header("traceId") traceId: String, @Body requestBody: AgathaRequestBody
    ): Response<AgathaResult>

}
