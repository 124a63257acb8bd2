/*
 * Global interceptor for MainActivity routes that checks memory before the route opens. When
 * MemoryUtils reports low memory, it shows a toast and opens a fresh MainActivity with clear-top
 * instead of the requested route. Otherwise the route proceeds unchanged.
 */
package com.torlanix.base.router

import android.content.Intent
import android.widget.Toast
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.utils.MemoryUtils
import com.torlanix.module.base.R
import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.RouteInfo
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.interceptor.GlobalInterceptor
import com.torlanix.nineyirouter.navigator.ActivityNavigator
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.MainActivityEntryObj
import com.torlanix.routeargs.argsgen.buildMainActivity

class LowMemoryGlobalInterceptor : GlobalInterceptor() {
    override fun getRouteKeys(): List<String> {
        return listOf(MainActivityEntryObj.key)
    }

    override fun intercept(route: RouteMeta, callback: InterceptorCallback) {
        if (isLowMemory()) {
            Toast.makeText(
                route.context,
                route.context.getString(R.string.low_memory),
                Toast.LENGTH_SHORT,
            ).show()
            // Default MainActivityArgs drop whatever the intercepted route carried, and because
            // callback.proceed is not called, the original route never opens.
            NyRouteDestinations.buildMainActivity(
                MainActivityArgs(),
            ).withRouteInfo(::applyClearTopFlag)
                .navigate(route.context)
        } else {
            callback.proceed(route)
        }
    }

    fun isLowMemory(): Boolean {
        return MemoryUtils.isLowMemory()
    }

    companion object {
        fun applyClearTopFlag(info: RouteInfo) {
            info.configureActivity(::setClearTopFlag)
        }

        /**
         * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
         * task rather than stacking another copy on top.
         */
        fun setClearTopFlag(navigator: ActivityNavigator) {
            navigator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
