// Stand-in for the design-cloud SDK's reflection helpers (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.misc

import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.primaryConstructor

object ModelConstructors {
    fun <T : Any> primaryConstructor(cls: Class<T>): KFunction<T> =
        cls.kotlin.primaryConstructor ?: throw IllegalArgumentException("${cls.name} has no primary constructor")
}

object PropertyLookup {
    /** The property named like the constructor parameter, or null. */
    fun propertyWithName(param: KParameter, properties: Map<String, *>): KProperty1<*, *>? =
        properties[param.name] as? KProperty1<*, *>
}
