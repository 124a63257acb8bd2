/*
 * Converts between dp, sp and pixels: the composable overloads use the composition's LocalDensity,
 * the plain ones the system display density.
 */
package com.quasatra.app.androiduicore.presentation.style

import android.content.res.Resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Truncates: at density 2.75, 10 dp gives 27.5 and returns 27.
 */
fun dpToPx(value: Int): Int {
    return (value * Resources.getSystem().displayMetrics.density).toInt()
}


@Composable
fun dpToPx(dp: Dp): Float {
    return with(LocalDensity.current) { dp.toPx() }
}

@Composable
fun dpToSp(dp: Dp) = with(LocalDensity.current) { dp.toSp() }

@Composable
fun pxToDp(px: Int) = with(LocalDensity.current) { px.toDp() }


fun dpToPx(value: Double): Double {
    return value * Resources.getSystem().displayMetrics.density
}

fun pxToDp(value: Double): Dp {
    return Dp((value / Resources.getSystem().displayMetrics.density).toFloat())
}
