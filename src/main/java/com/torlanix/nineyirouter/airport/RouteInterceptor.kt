package com.torlanix.nineyirouter.airport

import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.RoutingCallback
import com.torlanix.nineyirouter.routeargs.getRouteArg

/** Guards one route: the router asks needsIntercept, then hands the route to intercept. */
open class RouteInterceptor {
    internal var intercepted: RouteMeta? = null
    internal var callback: RoutingCallback? = null

    /** beforeStart tells whether the route can start at all (the router passes "has a destination"). */
    open fun needsIntercept(route: RouteMeta, beforeStart: (RouteMeta) -> Boolean): Boolean = beforeStart(route)

    open fun intercept(route: RouteMeta, callback: InterceptorCallback) = callback.proceed(route)

    /** The route that this route opens after itself (args "nextRoute"), if it carries one. */
    fun getNextRoute(route: RouteMeta): RouteMeta? =
        getRouteArg(route.bundle, RouteMeta::class.java, NEXT_ROUTE) as RouteMeta?

    /** Opens another route in place of the intercepted one, from its context and with its callback. */
    fun redirect(route: RouteMeta) = route.navigate(intercepted?.context, callback)

    companion object {
        const val NEXT_ROUTE = "nextRoute"
    }
}
