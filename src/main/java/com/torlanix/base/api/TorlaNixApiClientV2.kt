package com.torlanix.base.api

import com.torlanix.data.model.shopinfo.ShopInfo
import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.graphql.Query
import com.torlanix.retrofit.apiservice.RefereeService
import com.torlanix.retrofit.apiservice.ShopService
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/** The Rx client of newer callers: GraphQL queries and the shop's info. */
object TorlaNixApiClientV2 {
    lateinit var transport: GraphQLTransport
    lateinit var shopService: ShopService
    lateinit var refereeService: RefereeService

    @JvmStatic
    fun <D : Any> executeQuery(query: Query<D>): Flowable<GraphQLResponse<D>> =
        Flowable.fromCallable { transport.execute(query) }.subscribeOn(Schedulers.io())

    @JvmStatic
    fun getService(): RefereeService = refereeService

    @JvmStatic
    fun getShopInfo(shopId: Int): Flowable<ShopInfo> = shopService.getShopInfo(shopId)
}
