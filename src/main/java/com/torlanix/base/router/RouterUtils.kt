/*
 * Routing helpers that make a route open through MainActivity and turn a route into an Intent.
 * withMainActivity attaches startWithMain, which adds an interceptor that replaces the route with
 * a MainActivity route built from it.
 */
@file:JvmName("RouterUtils")

package com.torlanix.base.router

import android.content.Context
import android.content.Intent
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.RouteInfo
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.navigator.ActivityNavigator
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildMainActivity

fun RouteMeta.withMainActivity(): RouteMeta = withRouteInfo(::startWithMainAction)

fun RouteInfo.startWithMain() {
    addInterceptor(object : RouteInterceptor() {
        override fun intercept(route: RouteMeta, callback: InterceptorCallback) {
            // MainActivityArgs is built from the original route, and the clear-top flag removes
            // activities above an existing MainActivity.
            callback.proceed(
                NyRouteDestinations.buildMainActivity(
                    MainActivityArgs(route),
                ).withRouteInfo(::applyClearTopFlag),
            )
        }

        private fun applyClearTopFlag(info: RouteInfo) {
            info.configureActivity(::setClearTopFlag)
        }

        private fun setClearTopFlag(navigator: ActivityNavigator) {
            navigator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    })
}

/**
 * Class.forName throws ClassNotFoundException when className names no class; the route's bundle
 * becomes the Intent's extras.
 */
fun RouteMeta.toIntent(context: Context): Intent = Intent(
    context,
    Class.forName(className),
).apply { putExtras(bundle) }

private fun startWithMainAction(info: RouteInfo) {
    info.startWithMain()
}
