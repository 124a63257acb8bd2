package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.line.LineFrRequestBody
import com.torlanix.data.model.referee.AppRefereeResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Records who referred the install: an employee's code or a LINE friend-referral code. */
interface RefereeService {
    @FormUrlEncoded
    @POST("/webapi/AppReferee/InsertAppReferee")
    fun insertAppReferee(
        @Field("guid") guid: String,
        @Field("shopId") shopId: Int,
        @Field("salesId") salesId: String,
        @Field("storeId") storeId: Int?,
        @Field("isPushEnabled") isPushEnabled: Boolean,
        @Field("referralCode") referralCode: String,
        @Field("source") source: String,
    ): Flowable<AppRefereeResponse>

    @POST("/webapi/AppReferee/SendLineFr")
    fun sendLineFr(@Body body: LineFrRequestBody): Flowable<AppRefereeResponse>
}
