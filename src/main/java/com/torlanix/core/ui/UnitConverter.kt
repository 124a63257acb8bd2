/*
 * Converts dp to whole pixels from the given metrics, dropping any fraction; dimenToPx reads a
 * dimension resource's pixel size instead.
 */
package com.torlanix.core.ui

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

object UnitConverter {
    /**
     * 3 dp at density 1.5 gives 4.5, so 4.
     */
    @JvmStatic
    fun dpToPixel(dp: Float, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()

    @JvmStatic
    fun dpToPx(dp: Int, metrics: DisplayMetrics): Int = dpToPixel(dp.toFloat(), metrics)

    @JvmStatic
    fun dpToPx(dp: Float, metrics: DisplayMetrics): Int = dpToPixel(dp, metrics)

    @JvmStatic
    fun dimenToPx(context: Context, dimenId: Int): Int = context.resources.getDimensionPixelSize(dimenId)
}
