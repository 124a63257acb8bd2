package com.torlanix.base.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells the shopping-cart badge that the cart changed, so that it reloads its count. The cart lies
 * outside the app so far, so nothing observes [cartChanged] yet.
 */
object ShoppingCartCountHelper {
    private val _cartChanged = MutableLiveData<Unit>()
    val cartChanged: LiveData<Unit> = _cartChanged

    /** [onUpdated] runs once the change is posted. */
    fun updateShoppingCartCount(onUpdated: Runnable?) {
        _cartChanged.postValue(Unit)
        onUpdated?.run()
    }
}
