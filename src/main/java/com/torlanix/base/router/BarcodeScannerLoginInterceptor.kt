/*
 * Route interceptor that sends a logged-out user to login only when the product scan type is Poya.
 * The login route is given the next route, or this route when there is none.
 */
package com.torlanix.base.router

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.model.config.data.ProductScanType
import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

class BarcodeScannerLoginInterceptor : RouteInterceptor() {

    override fun needsIntercept(route: RouteMeta, beforeStart: (RouteMeta) -> Boolean): Boolean {
        return !LoginStatusHelper.isLoggedIn() &&
            NyConfigV2.productScanType == ProductScanType.Poya
    }

    /**
     * The callback is never proceeded, so the original route stops here.
     */
    override fun intercept(route: RouteMeta, callback: InterceptorCallback) {
        val routeInfo = NyRouteDestinations.toLogin(getNextRoute(route) ?: route)
        routeInfo.navigate(route.context)
    }
}
