/*
 * Sets the host activity's action bar title and logs screen names through the analytics manager.
 * Each call does nothing when there is no AppCompat host, no action bar or no analytics instance.
 */
package com.torlanix.base.views.appcompat

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torlanix.analytics.AnalyticsManager

/** A fragment that titles its activity's action bar and reports its screen name. */
open class ActionBarFragment : Fragment() {
    fun setActionBarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun setActionBarTitle(@StringRes resId: Int) {
        setActionBarTitle(getString(resId))
    }

    /**
     * Same as setActionBarTitle(Int), under another name.
     */
    fun setActionBarTitleRes(@StringRes resId: Int) {
        setActionBarTitle(getString(resId))
    }

    fun trackScreenName(screenName: String) {
        AnalyticsManager.getInstance()?.logScreenName(screenName)
    }

    fun sendGaScreenName(screenName: String) {
        trackScreenName(screenName)
    }
}
