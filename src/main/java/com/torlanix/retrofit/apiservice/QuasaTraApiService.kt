/*
 * Posts a StaffBoardCoordinateRequestBody to one fixed bridge path, with the caller's dcDomain
 * sent as the dc-domain header. It returns the raw Response that holds a CoordinateResponse.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.staffboard.CoordinateResponse
import com.torlanix.data.model.staffboard.StaffBoardCoordinateRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface QuasaTraApiService {

    @POST("/api/v1/bridge/66544d1b86457144cca7c043")
    suspend fun getStaffBoardCoordinate(
        @Header("dc-domain") dcDomain: String,
        @Body requestBody: StaffBoardCoordinateRequestBody
    ): Response<CoordinateResponse>
}
