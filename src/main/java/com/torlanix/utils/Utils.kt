package com.torlanix.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object Utils {
    /** The request source the web API expects from this app. */
    private const val SOURCE = "AndroidApp"

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun getSource(): String = SOURCE

    /** A debug line in the app's log. */
    @JvmStatic
    fun log(message: String) {
        android.util.Log.d("TorlaNix", message)
    }
}
