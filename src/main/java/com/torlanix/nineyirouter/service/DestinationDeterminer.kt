package com.torlanix.nineyirouter.service

import android.content.Context
import com.torlanix.nineyirouter.RouteMeta
import kotlin.reflect.KClass

/** Turns a target of one class (URL, push message, CMS block) into a route. */
abstract class DestinationDeterminer<T : Any> {
    abstract fun targetClass(): KClass<*>

    abstract fun isMatch(target: T): Boolean

    abstract fun determine(target: T, context: Context): RouteMeta?
}

abstract class UrlDeterminer : DestinationDeterminer<String>() {
    override fun targetClass(): KClass<*> = String::class
}
