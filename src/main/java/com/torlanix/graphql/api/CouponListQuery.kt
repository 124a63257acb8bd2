package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class CouponListQuery(val shopId: Int, val kind: String) : Query<CouponListQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId, "kind" to kind)

    data class Data(val couponList: CouponList?)

    data class CouponList(val feed: List<Feed?>?)

    data class Feed(val coupon: Coupon?)

    data class Coupon(val id: Long?, val useStartDate: Long?, val useEndDate: Long?, val kind: String?)
}
