package com.torlanix.core.ui

import android.util.DisplayMetrics
import android.util.TypedValue

object UnitConverter {
    @JvmStatic
    fun dpToPixel(dp: Float, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}
