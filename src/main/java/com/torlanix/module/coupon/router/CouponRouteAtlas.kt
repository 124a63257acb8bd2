/*
 * Describes the coupon module to the router: stored routes come from the generated
 * couponRouteStoredList for the given package name, and the routing rules come from the
 * routing_coupon XML resource.
 */
package com.torlanix.module.coupon.router

import com.torlanix.module.coupon.R
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.couponRouteStoredList

class CouponRouteAtlas(val packageName: String) : CustomRouteAtlas() {

    override fun routeStoredList(): List<RouteStored> = couponRouteStoredList(packageName)

    /**
     * Builds a new list on each call, in this order: URL determiners, then notification ones, then
     * layout-template ones.
     */
    override fun destinationDeterminers(): List<DestinationDeterminer<*>> {
        return mutableListOf<DestinationDeterminer<*>>().apply {
            addAll(CouponUrlDeterminers.urlDeterminers())
            addAll(CouponNotifyDeterminers.notifyDeterminers())
            addAll(CouponLayoutTemplateDeterminers.layoutTemplateDeterminers())
        }
    }

    override fun routingXml(): Int = R.xml.routing_coupon
}
