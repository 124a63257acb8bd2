/*
 * Reports screen metrics: getScreenSize divides the display's real pixel size by the density scale
 * and truncates each side, giving a string such as "411x914"; formatDensity prints that scale with
 * two decimals.
 */
package com.torlanix.cpdl

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

class CpdlManager(private val context: Context) {
    fun getScreenSize() : String {
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val density = context.resources.displayMetrics.density
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)

        val screenX = point.x
        val screenY = point.y

        // An Int divided by a Float gives a Float, and toInt truncates it, so 1080 / 2.625 =
        // 411.43 becomes 411.
        val dx = (screenX / density).toInt()
        val dy = (screenY / density).toInt()

        return "${dx}x${dy}"

    }

    fun formatDensity() : String {
        return String.format("%.2f", context.resources.displayMetrics.density)
    }


}
