/*
 * String extensions that resolve a route string through NyRouter into an INavigator, returning
 * null when no route is found.
 */
package com.torlanix.base.router

import com.torlanix.base.modulecontract.navigator.INavigator
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RoutingCallback

fun String.buildNavigator(callback: RoutingCallback? = null): INavigator? {
    val route = NyRouter.build(this)
    if (route.isNotFound) {
        return null
    }
    return RoutingNavigator(route).apply {
        // With a null callback, the navigator's own callback stays unset.
        if (callback != null) {
            this.setCallback(callback)
        }
    }
}

fun String.routeTo(): INavigator? = buildNavigator()
