package com.torlanix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.wallet.WalletLauncher

/** The app's bottom navigation bar, wherever the activity's layout holds it. */
object NyBottomNavigationViewUtils {
    @JvmStatic
    fun setBottomNavigationVisible(activity: Activity?, visible: Boolean) {
        val root = activity?.window?.decorView ?: return
        find(root)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the bottom bar of a screen that holds one; its wallet item would open [walletLauncher]. */
    @Suppress("UNUSED_PARAMETER")
    fun setupBottomNavigation(activity: Activity, walletLauncher: WalletLauncher) {
        setBottomNavigationVisible(activity, true)
    }

    private fun find(view: View): BottomNavigationView? = when (view) {
        is BottomNavigationView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
