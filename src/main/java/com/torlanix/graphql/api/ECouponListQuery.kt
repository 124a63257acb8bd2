/*
 * Lists a shop's e-coupons grouped per shop, with discount, validity times, display text and
 * draw-out prompt type.
 */
package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class ECouponListQuery(val shopId: Int) : Query<ECouponListQuery.Data>(Data::class.java) {
    /**
     * Sends "query ECouponList($shopId: Int)".
     */
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val shopECouponList: List<ShopECouponList?>?)

    /**
     * Each group and each coupon in it may be null.
     */
    data class ShopECouponList(val eCouponList: List<ECoupon?>?)

    data class ECoupon(
        val id: Long?,
        val discountPercent: Double?,
        val discountTypeDef: String?,
        val typeDef: String?,
        val discountPrice: Double?,
        val startDateTime: Long?,
        val endDateTime: Long?,
        val ticketDisplayText: String?,
        val appDrawOutPromptType: String?,
    )
}
