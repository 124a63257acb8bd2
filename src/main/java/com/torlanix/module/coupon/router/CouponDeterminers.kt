/*
 * Gathers the coupon module's destination determiners into three lists, one for each place a route
 * comes from: URL links, push messages and CMS layout blocks. Each function builds a new list on
 * every call.
 */
package com.torlanix.module.coupon.router

import com.torlanix.nineyirouter.service.DestinationDeterminer

/** The coupon module's URL determiners. */
object CouponUrlDeterminers {
    /**
     * There are seven link determiners, and the two shop-coupon-detail ones are reached through
     * their instance property.
     */
    fun urlDeterminers(): List<DestinationDeterminer<*>> = listOf(
        CouponHistoryUrlDeterminer,
        CouponPointExchangeListDeterminer,
        CouponPointExchangeDetailDeterminer,
        CouponProductUrlDeterminer,
        CouponProductRefUrlDeterminer,
        ShopCouponDetailUrlDeterminer.instance,
        ShopCouponDetailRefUrlDeterminer.instance,
    )
}

/** The coupon module's push-message determiners. */
object CouponNotifyDeterminers {
    fun notifyDeterminers(): List<DestinationDeterminer<*>> = listOf(
        CouponProductDeterminer,
        ECouponCustomDetailDeterminer,
        ECouponCustomListDeterminer,
        GiftCouponDetailDeterminer.instance,
        MyECouponCustomDeterminer.instance,
        ShopCouponDetailDeterminer.instance,
    )
}

/** The coupon module's CMS-block determiners. */
object CouponLayoutTemplateDeterminers {
    /**
     * There are two layout determiners, and the e-coupon one comes through its instance property.
     */
    fun layoutTemplateDeterminers(): List<DestinationDeterminer<*>> = listOf(
        CouponLayoutDeterminer,
        ECouponLayoutDeterminer.instance,
    )
}
