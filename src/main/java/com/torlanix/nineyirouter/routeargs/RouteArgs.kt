package com.torlanix.nineyirouter.routeargs

import android.os.Bundle
import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteMeta
import kotlin.reflect.KClass

/** Route args: a class with toBundle() and a static fromBundle(Bundle). */
interface RouteDeclareArgs

/** Writes one arg; enums go by name, a route by its key and extras. A null value writes nothing. */
fun <T> putRouteArg(type: Class<T>, bundle: Bundle, value: T?, key: String) {
    when (value) {
        null -> Unit
        is RouteMeta -> bundle.putBundle(key, bundleOf("key" to value.key, "extras" to value.bundle))
        is Enum<*> -> bundle.putString(key, value.name)
        else -> bundle.putAll(bundleOf(key to value))
    }
}

/** Reads one arg written by putRouteArg, or null when the bundle lacks it. */
fun getRouteArg(bundle: Bundle, type: Class<*>, key: String): Any? {
    if (!bundle.containsKey(key)) return null
    return when {
        type == RouteMeta::class.java -> bundle.getBundle(key)?.let { route ->
            NyRouter.build(route.getString("key")!!).withRouteInfo { putExtras(route.getBundle("extras")!!) }
        }
        type.isEnum -> type.enumConstants!!.firstOrNull { (it as Enum<*>).name == bundle.getString(key) }
        else -> @Suppress("DEPRECATION") bundle.get(key)
    }
}

/** Reads a screen's args once, through the args class's static fromBundle. */
class RouteArgsLazy<T : Any>(private val type: KClass<T>, private val bundle: () -> Bundle) : Lazy<T> {
    private var args: T? = null

    override val value: T
        get() = args ?: type.java.cast(type.java.getMethod("fromBundle", Bundle::class.java).invoke(null, bundle()))!!
            .also { args = it }

    override fun isInitialized(): Boolean = args != null
}
