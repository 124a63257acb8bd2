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
     * Always true: buildNavigator makes one only for a route that was found. withNavigateAfterFocus
     * returns the same navigator.
     */
    override fun canNavigate(): Boolean = true

    override fun withNavigateAfterFocus(shouldNavigateAfterHasFocus: Boolean): INavigator? = this

    fun setCallback(callback: RoutingCallback) {
        this.callback = callback
    }
}
