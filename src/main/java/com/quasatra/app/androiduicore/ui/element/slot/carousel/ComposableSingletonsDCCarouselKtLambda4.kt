package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.runtime.Composable

// Renders no content.
@Composable
internal fun EmptyCarouselSlot() {
}
