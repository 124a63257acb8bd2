/*
 * Route interceptor for logged-out users. needsIntercept applies the base check first, then the
 * login status. intercept builds a login route that carries the next route, or this one, and uses
 * isLoginExempt to choose how to open it.
 */
package com.torlanix.base.router

import android.content.Context
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.R
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.MemberCardManagerActivityEntryObj
import com.torlanix.routeargs.argsgen.MemberLoyaltyPointEntryObj
import com.torlanix.routeargs.argsgen.MemberZoneSettingActivityEntryObj
import com.torlanix.routeargs.argsgen.RegistrationCampaignActivityEntryObj
import com.torlanix.routeargs.argsgen.ShoppingCartV2EntryObj

class LoginInterceptor : RouteInterceptor() {

    override fun needsIntercept(route: RouteMeta, beforeStart: (RouteMeta) -> Boolean): Boolean {
        if (!super.needsIntercept(route, beforeStart)) return false

        return !LoginStatusHelper.isLoggedIn()
    }

    /**
     * Exempt keys open the login route directly from the route's context, while other keys go
     * through redirect with the same login route; neither path calls callback.proceed.
     */
    override fun intercept(route: RouteMeta, callback: InterceptorCallback) {
        val routeInfo = NyRouteDestinations.toLogin(getNextRoute(route) ?: route)

        val areaLoginExempt = isLoginExempt(route.key, route.context)

        if (areaLoginExempt) {
            routeInfo.navigate(route.context)
        } else {
            redirect(routeInfo)
        }
    }

    /**
     * Returns true for seven keys: one from a string resource, five from entry objects and one
     * class name literal. Any other key gives false.
     */
    fun isLoginExempt(key: String, context: Context): Boolean {
        return when (key) {
            context.getString(R.string.routingCouponPointExchangeListActivity),
            MemberZoneSettingActivityEntryObj.key,
            MemberLoyaltyPointEntryObj.key,
            ShoppingCartV2EntryObj.key,
            MemberCardManagerActivityEntryObj.key,
            "com.torlanix.streaming.TorlaNixStreaming",
            RegistrationCampaignActivityEntryObj.key,
            -> true

            else -> false
        }
    }
}
