/*
 * A route to an app screen: whether it can open, and opening it.
 */
package com.torlanix.base.modulecontract.navigator

import android.content.Context

interface INavigator {
    fun navigate(hostActivity: Context?)

    fun canNavigate(): Boolean

    fun withNavigateAfterFocus(shouldNavigateAfterHasFocus: Boolean): INavigator?
}
