/*
 * The present calls return Flowables, which the call adapter subscribes on the io scheduler. Both
 * take shopId, plus a device id or a present type.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.memberzone.presentvalidation.DispatchFirstDownloadPresentResponse
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGet
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGetPresentType
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The shop's presents for visitors and members: the first-download present. */
interface PresentService {
    /**
     * Both values go in the query string even though this is a POST. No body is sent.
     */
    @POST("/webapi/MemberPresent/DispatchFirstDownloadPresent")
    fun dispatchFirstDownloadPresent(@Query("shopId") shopId: Int, @Query("deviceId") deviceId: String): Flowable<DispatchFirstDownloadPresentResponse>

    /**
     * presentType goes into the query as its toString(), which for an enum is its name unless
     * overridden.
     */
    @GET("/webapi/MemberPresent/GetMemberPresent")
    fun memberPresentGet(@Query("shopId") shopId: Int, @Query("presentType") presentType: MemberPresentGetPresentType): Flowable<MemberPresentGet>
}
