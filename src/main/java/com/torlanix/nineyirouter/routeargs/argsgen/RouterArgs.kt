/*
 * Holds typed args for two screens, each written to a Bundle by toBundle and read back by a static
 * fromBundle under the same keys, through putRouteArg and getRouteArg. The login args nest the
 * next route under RouteInterceptor's NEXT_ROUTE key, which is the key
 * RouteInterceptor.getNextRoute reads. A null arg writes nothing and reads back as null.
 */
package com.torlanix.nineyirouter.routeargs.argsgen

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The login screen's args: the route to open after login. */
class LoginMainActivityArgs(val nextRoute: RouteMeta? = null) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply { putRouteArg(RouteMeta::class.java, this, nextRoute, RouteInterceptor.NEXT_ROUTE) }

    companion object {
        const val KEY = "com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivity"

        /**
         * JvmStatic puts fromBundle on the outer class as a static method, so RouteArgsLazy's
         * getMethod("fromBundle") with a null receiver can find and call it.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            LoginMainActivityArgs(getRouteArg(bundle, RouteMeta::class.java, RouteInterceptor.NEXT_ROUTE) as RouteMeta?)
    }
}

/**
 * The coupon centre's args: a main tab and a sub tab, both optional.
 */
class CouponMainActivityArgs(val mainTab: String?, val subTab: String?) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply {
        putRouteArg(String::class.java, this, mainTab, "mainTab")
        putRouteArg(String::class.java, this, subTab, "subTab")
    }

    companion object {
        const val KEY = "com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivity"

        @JvmStatic
        fun fromBundle(bundle: Bundle) = CouponMainActivityArgs(
            getRouteArg(bundle, String::class.java, "mainTab") as String?,
            getRouteArg(bundle, String::class.java, "subTab") as String?,
        )
    }
}
