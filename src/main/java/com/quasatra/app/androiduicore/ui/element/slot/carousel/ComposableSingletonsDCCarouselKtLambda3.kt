/*
 * Paints a solid red box over all of its parent's available space.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun RedCarouselBox() {
    // No content means only fillMaxSize sets the size; in an unbounded parent the box falls back
    // to the minimum.
    Box(Modifier.fillMaxSize().background(Color.Red))
}
