/*
 * Exposes Rx Flowables for GraphQL queries and for the shop, referee and present services. All
 * four fields are lateinit and must be set before the first call that uses them.
 */
package com.torlanix.base.api

import com.torlanix.data.model.memberzone.presentvalidation.DispatchFirstDownloadPresentResponse
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGet
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGetPresentType
import com.torlanix.data.model.shopinfo.ShopInfo
import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.graphql.Query
import com.torlanix.retrofit.apiservice.PresentService
import com.torlanix.retrofit.apiservice.RefereeService
import com.torlanix.retrofit.apiservice.ShopService
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/** The Rx client of newer callers: GraphQL queries and the shop's info. */
object TorlaNixApiClientV2 {
    lateinit var transport: GraphQLTransport
    lateinit var shopService: ShopService
    lateinit var refereeService: RefereeService
    lateinit var presentService: PresentService

    /**
     * The query runs inside fromCallable on the IO scheduler. As a result, transport.execute
     * blocks an IO thread rather than the subscriber's, and nothing runs until subscription.
     */
    @JvmStatic
    fun <D : Any> executeQuery(query: Query<D>): Flowable<GraphQLResponse<D>> =
        Flowable.fromCallable { transport.execute(query) }.subscribeOn(Schedulers.io())

    /**
     * Returns the referee service object itself rather than a Flowable.
     */
    @JvmStatic
    fun getService(): RefereeService = refereeService

    @JvmStatic
    fun getShopInfo(shopId: Int): Flowable<ShopInfo> = shopService.getShopInfo(shopId)

    /**
     * The present calls pass straight through, so their threading is whatever PresentService's
     * Flowables carry.
     */
    @JvmStatic
    fun dispatchFirstDownloadPresent(shopId: Int, deviceId: String): Flowable<DispatchFirstDownloadPresentResponse> =
        presentService.dispatchFirstDownloadPresent(shopId, deviceId)

    @JvmStatic
    fun memberPresentGet(shopId: Int, presentType: MemberPresentGetPresentType): Flowable<MemberPresentGet> =
        presentService.memberPresentGet(shopId, presentType)
}
