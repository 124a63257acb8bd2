/*
 * Route builders for the product page, by sale-page id or by code; ProductPageEntryUtils offers
 * the same two as plain functions that take the destinations object.
 */
package com.torlanix.base.router.args

import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildProductPageActivity

fun NyRouteDestinations.toProductPage(salePageId: Int): RouteMeta = buildProductPageActivity(ProductPageActivityArgs(salePageId))

/**
 * salePageId keeps its default 0 and only the code is set.
 */
fun NyRouteDestinations.toProductPageByCode(salePageCode: String): RouteMeta =
    buildProductPageActivity(ProductPageActivityArgs(salePageCode = salePageCode))

object ProductPageEntryUtils {
    fun productPageById(destinations: NyRouteDestinations, salePageId: Int) = destinations.toProductPage(salePageId)

    fun productPageByCode(destinations: NyRouteDestinations, salePageCode: String) = destinations.toProductPageByCode(salePageCode)
}
