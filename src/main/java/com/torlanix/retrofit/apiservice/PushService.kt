/*
 * register and update are suspend calls that post the same PushProfileRequest body and return the
 * raw Response. The replica read is an Rx call keyed by guid.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.push.PushProfileRequest
import com.torlanix.data.model.push.PushProfileResponse
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The device's push registration. */
interface PushService {

    @POST("/webapi/AppPushProfile/Register")
    suspend fun register(@Body request: PushProfileRequest): Response<PushProfileResponse>

    @POST("/webapi/AppPushProfile/Update")
    suspend fun update(@Body request: PushProfileRequest): Response<PushProfileResponse>

    /**
     * This returns a Flowable, which the call adapter subscribes on the io scheduler, unlike the
     * two suspend calls above.
     */
    @GET("/webapi/AppPushProfile/GetAllAppPushProfileDataFromReplica")
    fun getAllAppPushProfileDataFromReplica(@Query("guid") guid: String): Flowable<PushProfileResponse>
}
