/*
 * Shows a network image through Coil's AsyncImage, with an optional placeholder painter and
 * scaling.
 */
package com.torlanix.base.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/** Loads [src] from the network, showing [placeholderContent] while it loads. */
@Composable
fun asyncImage(src: String, modifier: Modifier = Modifier, placeholderContent: Painter? = null, contentScale: ContentScale = ContentScale.Fit) {
    // The null content description makes accessibility services treat the image as decorative.
    AsyncImage(model = src, contentDescription = null, modifier = modifier, placeholder = placeholderContent, contentScale = contentScale)
}
