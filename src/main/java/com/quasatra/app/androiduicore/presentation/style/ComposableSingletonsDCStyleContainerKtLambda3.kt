package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.runtime.Composable

// Renders no content.
@Composable
fun ComposableSingletonsDCStyleContainerKt.ButtonBody2() {
}
