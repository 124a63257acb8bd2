package com.torlanix.retrofit

import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.graphql.Query
import com.torlanix.retrofit.apiservice.PushService
import com.torlanix.retrofit.apiservice.ShopService
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The Rx client: GraphQL queries for the shop's public data (queryCdn) and the member's data
 * (queryApi), and the push and shop services. ApiServiceHelper sets it up.
 */
object TorlaNixApiClient {
    class Services(val pushService: PushService, val shopService: ShopService)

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
}
