/*
 * Carries the list type as one string route argument; create gives Java callers a static factory.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The store list's args: which stores it lists. */
class O2OLocationListFragmentArgs(val locationListType: String) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply {
        // Stored under "locationListType", the key a reader must use to get it back.
        putRouteArg(String::class.java, this, locationListType, "locationListType")
    }

    companion object {
        @JvmStatic
        fun create(locationListType: String) = O2OLocationListFragmentArgs(locationListType)
    }
}
