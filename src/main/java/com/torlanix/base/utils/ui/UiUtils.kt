package com.torlanix.base.utils.ui

import android.content.Context

object UiUtils {
    /** The screen's height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
