package com.torlanix.base.router

import android.content.Context
import com.torlanix.base.modulecontract.navigator.INavigator
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.RoutingCallback

class RoutingNavigator(private val route: RouteMeta) : INavigator {
    private var callback: RoutingCallback? = null

    /**
     * The callback is null unless setCallback was called first.
     */
    override fun navigate(hostActivity: Context?) {
        route.navigate(hostActivity, callback)
    }

    /**
     * Always false, and withNavigateAfterFocus always returns null.
     */
    override fun canNavigate(): Boolean = false

    override fun withNavigateAfterFocus(shouldNavigateAfterHasFocus: Boolean): INavigator? = null

    fun setCallback(callback: RoutingCallback) {
        this.callback = callback
    }
}
