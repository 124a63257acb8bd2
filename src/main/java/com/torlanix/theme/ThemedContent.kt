/*
 * setThemedContent runs the given content inside MaterialTheme, and the other three functions are
 * further names that just call it.
 */
package com.torlanix.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** Sets the view's content inside the app's Material theme. */
fun ComposeView.setThemedContent(content: @Composable () -> Unit) {
    // MaterialTheme has no arguments here, so it applies its default colours, typography and
    // shapes.
    setContent { MaterialTheme { content() } }
}

fun ComposeView.setContentWithTheme(content: @Composable () -> Unit) = setThemedContent(content)

fun ComposeView.setThemeContent(content: @Composable () -> Unit) = setThemedContent(content)

fun ComposeView.setComposeContent(content: @Composable () -> Unit) = setThemedContent(content)
