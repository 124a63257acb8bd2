/*
 * Draws a solid green box filling its parent's bounds.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun GreenCarouselBox() {
    // Childless, so only fillMaxSize sizes it; unbounded constraints yield the minimum size.
    Box(Modifier.fillMaxSize().background(Color.Green))
}
