package com.torlanix.retrofit

import app.FlowableTransforms
import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.data.model.referee.RefereeEmployeeList
import com.torlanix.data.model.referee.RefereeInsert
import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.graphql.Query
import com.torlanix.retrofit.apiservice.AppCdnService
import com.torlanix.retrofit.apiservice.AppLoggerService
import com.torlanix.retrofit.apiservice.AwsS3ApiService
import com.torlanix.retrofit.apiservice.CmsService
import com.torlanix.retrofit.apiservice.CpdlApiService
import com.torlanix.retrofit.apiservice.DynamicApiService
import com.torlanix.retrofit.apiservice.PushService
import com.torlanix.retrofit.apiservice.QuasaTraApiService
import com.torlanix.retrofit.apiservice.ShopService
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The Rx client: GraphQL queries for the shop's public data (queryCdn) and the member's data
 * (queryApi), and the Retrofit services that no dedicated client wraps. ApiServiceHelper sets it up.
 */
object TorlaNixApiClient {
    class Services(
        val pushService: PushService,
        val shopService: ShopService,
        val appCdnService: AppCdnService,
        val appLoggerService: AppLoggerService,
        val awsS3ApiService: AwsS3ApiService,
        val cmsService: CmsService,
        val cpdlApiService: CpdlApiService,
        val dynamicApiService: DynamicApiService,
        val quasaTraApiService: QuasaTraApiService,
    )

    lateinit var services: Services
    lateinit var cdnTransport: GraphQLTransport
    lateinit var apiTransport: GraphQLTransport

    /** Runs on the io scheduler and emits the answer once. */
    @JvmStatic
    fun <D : Any> queryCdn(query: Query<D>): Flowable<GraphQLResponse<D>> =
        Flowable.fromCallable { cdnTransport.execute(query) }.subscribeOn(Schedulers.io())

    @JvmStatic
    fun <D : Any> queryApi(query: Query<D>): Flowable<GraphQLResponse<D>> =
        Flowable.fromCallable { apiTransport.execute(query) }.subscribeOn(Schedulers.io())

    /** The employees of the store [locationId], to pick a referee from; answers on the main thread. */
    @JvmStatic
    fun getRefereeEmployeeList(shopId: Int, locationId: Int): Flowable<RefereeEmployeeList> =
        FlowableTransforms.applySchedulers(TorlaNixApiClientV2.getService().getRefereeEmployeeList(shopId, locationId), "getRefereeEmployeeList")

    /** Binds the employee [employeeId] of the store [locationId] as this install's referee; answers on the main thread. */
    @JvmStatic
    fun insertReferee(appInstanceId: String, shopId: Int, locationId: Int, employeeId: Int, needLogin: Boolean, sourceType: String?): Flowable<RefereeInsert> =
        FlowableTransforms.applySchedulers(
            TorlaNixApiClientV2.getService().insertReferee(appInstanceId, shopId, locationId, employeeId, needLogin, sourceType), "insertReferee",
        )
}
