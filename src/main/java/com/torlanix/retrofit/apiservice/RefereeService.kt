/*
 * Rx calls for referrals, each returning a Flowable that the call adapter subscribes on io.
 * TorlaNixApiClient wraps the employee list and insertReferee to answer on the main thread.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.line.LineFrRequestBody
import com.torlanix.data.model.referee.AppRefereeResponse
import com.torlanix.data.model.referee.RefereeEmployeeList
import com.torlanix.data.model.referee.RefereeInsert
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Records who referred the install: an employee's code or a LINE friend-referral code. */
interface RefereeService {
    /**
     * All seven values go in the query string. storeId is nullable, and Retrofit leaves a null
     * query parameter out of the URL.
     */
    @POST("/webapi/AppReferee/InsertAppReferee")
    fun insertAppReferee(
        @Query("guid") guid: String,
        @Query("shopId") shopId: Int,
        @Query("salesId") salesId: String,
        @Query("storeId") storeId: Int?,
        @Query("isPushEnabled") isPushEnabled: Boolean,
        @Query("referralCode") referralCode: String,
        @Query("source") source: String,
    ): Flowable<AppRefereeResponse>

    /**
     * This is the only call here that sends a JSON body.
     */
    @POST("/webapi/AppReferee/SendLineFr")
    fun sendLineFr(@Body body: LineFrRequestBody): Flowable<AppRefereeResponse>

    @GET("/webapi/Referee/GetEmployeeList")
    fun getRefereeEmployeeList(@Query("shopId") shopId: Int, @Query("locationId") locationId: Int): Flowable<RefereeEmployeeList>

    /**
     * When sourceType is null it is left out of the URL. TorlaNixApiClient.insertReferee passes
     * its arguments straight through.
     */
    @POST("/webapi/Referee/InsertReferee")
    fun insertReferee(
        @Query("appInstanceId") appInstanceId: String,
        @Query("shopId") shopId: Int,
        @Query("locationId") locationId: Int,
        @Query("employeeId") employeeId: Int,
        @Query("needLogin") needLogin: Boolean,
        @Query("sourceType") sourceType: String?,
    ): Flowable<RefereeInsert>
}
