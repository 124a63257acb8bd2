package com.torlanix.nineyirouter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.XmlResourceParser
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.interceptor.GlobalInterceptor
import com.torlanix.nineyirouter.navigator.ActivityNavigator
import com.torlanix.nineyirouter.navigator.FragmentNavigator
import com.torlanix.nineyirouter.service.DestinationDeterminer

/**
 * Holds the route table of every atlas and the determiners that turn URLs, pushes and CMS blocks
 * into routes, and starts routes through their interceptors.
 */
class NyRouter private constructor(
    private val application: Application,
    private val globalInterceptors: List<GlobalInterceptor>,
    atlases: Set<CustomRouteAtlas>,
) {
    private val routes = HashMap<String, RouteStored>()
    private val determiners = ArrayList<DestinationDeterminer<*>>()

    // Keys whose global interceptors are running: a route with such a key started from inside
    // them passes those interceptors by, so an interceptor that opens its own key does not loop.
    private val interceptingKeys = HashSet<String>()

    init {
        atlases.forEach { atlas ->
            atlas.routeStoredList().forEach { routes[it.key] = it }
            if (atlas.routingXml() != 0) readRoutingXml(application.resources.getXml(atlas.routingXml()))
            determiners.addAll(atlas.destinationDeterminers())
        }
    }

    /** <route key="..." destination="..." interceptor="..."/> entries; the key may be a string resource, the interceptor a class name. */
    private fun readRoutingXml(parser: XmlResourceParser) {
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.eventType != XmlResourceParser.START_TAG || parser.name != "route") continue
            val keyRes = parser.getAttributeResourceValue(null, "key", 0)
            val key = if (keyRes != 0) application.getString(keyRes) else parser.getAttributeValue(null, "key")
            val interceptor = parser.getAttributeValue(null, "interceptor")?.let { Class.forName(it).getDeclaredConstructor().newInstance() as RouteInterceptor }
            routes[key] = RouteStored(key, parser.getAttributeValue(null, "destination"), listOfNotNull(interceptor))
        }
        parser.close()
    }

    /**
     * A route key, or a target (URL string, push message, CMS block) that the first matching
     * determiner of its class turns into a route. Anything else gives a not-found route.
     */
    fun build(target: Any): RouteMeta {
        if (target is String) routes[target]?.let { return RouteMeta(target, it.className, application, it.interceptors) }
        for (determiner in determiners) {
            if (!determiner.targetClass().isInstance(target)) continue
            @Suppress("UNCHECKED_CAST")
            val d = determiner as DestinationDeterminer<Any>
            if (d.isMatch(target)) d.determine(target, application)?.let { return it }
        }
        return RouteMeta(target as? String ?: target.toString(), "", application, emptyList())
    }

    internal fun start(route: RouteMeta, callback: RoutingCallback?) {
        if (route.isNotFound) return
        val steps = ArrayList<(RouteMeta, InterceptorCallback) -> Unit>()
        globalInterceptors.filter { route.key !in interceptingKeys && route.key in it.getRouteKeys() }.forEach { g ->
            steps.add { r, cb ->
                interceptingKeys.add(r.key)
                try { g.intercept(r, cb) } finally { interceptingKeys.remove(r.key) }
            }
        }
        (route.storedInterceptors + route.info.interceptors).forEach { i ->
            steps.add { r, cb ->
                if (i.needsIntercept(r) { !it.isNotFound }) {
                    i.intercepted = r
                    i.callback = callback
                    i.intercept(r, cb)
                } else {
                    cb.proceed(r)
                }
            }
        }
        proceed(route, callback, steps, 0)
    }

    private fun proceed(
        route: RouteMeta,
        callback: RoutingCallback?,
        steps: List<(RouteMeta, InterceptorCallback) -> Unit>,
        index: Int,
    ) {
        if (index == steps.size) return open(route, callback)
        steps[index](route, object : InterceptorCallback {
            override fun proceed(route: RouteMeta) = next(route)

            // The same route goes on to the next interceptor; another route starts afresh.
            private fun next(next: RouteMeta) = if (next === route) {
                proceed(route, callback, steps, index + 1)
            } else {
                next.navigate(route.context, callback)
            }
        })
    }

    private fun open(route: RouteMeta, callback: RoutingCallback?) {
        val context = route.context
        // An activity opens by its class name, which the system resolves; a fragment needs its class.
        val target = runCatching { Class.forName(route.className) }.getOrNull()
        if (target != null && Fragment::class.java.isAssignableFrom(target)) {
            val navigator = FragmentNavigator()
            route.info.fragmentConfigs.forEach { it(navigator) }
            // A fragment route opens in the container that the route names, in the host activity.
            if (navigator.contentId == 0 || context !is FragmentActivity) return
            val fragment = context.supportFragmentManager.fragmentFactory.instantiate(target.classLoader!!, route.className)
            fragment.arguments = route.bundle
            context.supportFragmentManager.beginTransaction()
                .replace(navigator.contentId, fragment)
                .addToBackStack(route.key)
                .commit()
        } else {
            val navigator = ActivityNavigator(Intent().setClassName(context, route.className).putExtras(route.bundle))
            route.info.activityConfigs.forEach { it(navigator) }
            if (context !is Activity) navigator.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(navigator.intent)
            if (context is Activity && navigator.enterAnim != null) {
                @Suppress("DEPRECATION")
                context.overridePendingTransition(navigator.enterAnim!!, navigator.exitAnim!!)
            }
        }
        callback?.onArrival(route)
    }

    companion object {
        lateinit var instance: NyRouter
            private set

        @JvmStatic
        fun init(
            application: Application,
            globalInterceptors: List<GlobalInterceptor>,
            atlases: Set<CustomRouteAtlas>,
        ) {
            instance = NyRouter(application, globalInterceptors, atlases)
        }

        fun build(target: Any): RouteMeta = instance.build(target)
    }
}
