package com.torlanix.base.utils

import android.app.ActivityManager
import android.content.Context
import com.torlanix.nineyirouter.NyRouter

object MemoryUtils {
    /** The system's low-memory state, as ActivityManager reports it (the router holds the application). */
    @JvmStatic
    fun isLowMemory(): Boolean {
        val context = NyRouter.instance.application
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.lowMemory
    }
}
