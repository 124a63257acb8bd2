package com.torlanix.nineyirouter.interceptor

import com.torlanix.nineyirouter.InterceptorCallback
import com.torlanix.nineyirouter.RouteMeta

/** Runs before every route whose key it lists, ahead of the route's own interceptors. */
abstract class GlobalInterceptor {
    abstract fun getRouteKeys(): List<String>

    abstract fun intercept(route: RouteMeta, callback: InterceptorCallback)
}
