/*
 * Asks ActivityManager for a fresh MemoryInfo on each call, using the app context from AppContext,
 * and returns its lowMemory flag.
 */
package com.torlanix.base.utils

import android.app.ActivityManager
import android.content.Context
import com.torlanix.core.AppContext

object MemoryUtils {
    /** The system's low-memory state, as ActivityManager reports it. */
    @JvmStatic
    fun isLowMemory(): Boolean {
        val context = AppContext.getInstance().context
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.lowMemory
    }
}
