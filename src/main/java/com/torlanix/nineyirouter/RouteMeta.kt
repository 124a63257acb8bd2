package com.torlanix.nineyirouter

import android.content.Context
import android.os.Bundle
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.navigator.ActivityNavigator
import com.torlanix.nineyirouter.navigator.FragmentNavigator

/** A built route: its key, the class it opens (empty when no atlas knows the key) and its set-up. */
class RouteMeta internal constructor(
    val key: String,
    val className: String,
    context: Context,
    internal val storedInterceptors: List<RouteInterceptor>,
) {
    internal val info = RouteInfo()

    /** The application until the route is navigated, then the context it was navigated from. */
    var context: Context = context
        private set

    val bundle: Bundle get() = info.extras

    val isNotFound: Boolean get() = className.isEmpty()

    fun withRouteInfo(block: RouteInfo.() -> Unit): RouteMeta = apply { info.block() }

    @JvmOverloads
    fun navigate(context: Context? = null, callback: RoutingCallback? = null) {
        if (context != null) this.context = context
        NyRouter.instance.start(this, callback)
    }
}

/** What a route carries and how it opens: extras, navigator settings and its own interceptors. */
class RouteInfo internal constructor() {
    internal val extras = Bundle()
    internal val activityConfigs = ArrayList<(ActivityNavigator) -> Unit>()
    internal val fragmentConfigs = ArrayList<(FragmentNavigator) -> Unit>()
    internal val interceptors = ArrayList<RouteInterceptor>()

    fun putExtras(bundle: Bundle) = extras.putAll(bundle)

    fun withActivityNavigator(block: (ActivityNavigator) -> Unit) {
        activityConfigs.add(block)
    }

    fun configureActivity(block: (ActivityNavigator) -> Unit) = withActivityNavigator(block)

    fun withFragmentNavigator(block: (FragmentNavigator) -> Unit) {
        fragmentConfigs.add(block)
    }

    fun addInterceptor(interceptor: RouteInterceptor) {
        interceptors.add(interceptor)
    }
}

/** A key and the class that opens for it, with the interceptors that guard it. */
class RouteStored(val key: String, val className: String, val interceptors: List<RouteInterceptor> = emptyList())

abstract class CustomRouteAtlas {
    abstract fun routeStoredList(): List<RouteStored>

    open fun destinationDeterminers(): List<com.torlanix.nineyirouter.service.DestinationDeterminer<*>> = emptyList()

    /** A routing XML resource of `<route key destination>` entries, or 0. */
    open fun routingXml(): Int = 0
}

interface InterceptorCallback {
    fun proceed(route: RouteMeta)
}

fun interface RoutingCallback {
    fun onArrival(route: RouteMeta)
}
