/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value; adapters compare equal
 * and hash alike whenever their wrapped functions do.
 */
package com.torlanix

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverCallbackAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter) &&
                function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
