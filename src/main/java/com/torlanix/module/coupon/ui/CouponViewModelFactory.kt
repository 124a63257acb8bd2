/*
 * Builds view models from an injected map of class-to-provider bindings, trying an exact class
 * match first and then any bound class assignable to the requested type.
 */
package com.torlanix.module.coupon.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class CouponViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]

        if (creator == null) {
            for ((key, value) in creators) {
                // Takes the first matching bound subclass in map iteration order; if nothing
                // matches, the method throws IllegalArgumentException.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator != null) {
            try {
                val vm = creator.get()
                @Suppress("UNCHECKED_CAST")
                return vm as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        throw IllegalArgumentException("The requested VM not bound")
    }
}
