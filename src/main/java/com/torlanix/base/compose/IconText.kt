package com.torlanix.base.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** An icon-font glyph ([text] is one of the `ico_*` strings) drawn as text of [size]. */
@Composable
fun IconText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, size: TextUnit = TextUnit.Unspecified) {
    Text(text = text, modifier = modifier, color = color, fontSize = size)
}

@Composable
fun IconTextView(modifier: Modifier = Modifier, icon: String, color: Color = Color.Unspecified, size: TextUnit = TextUnit.Unspecified) =
    IconText(icon, modifier, color, size)

/** A text size that stays this many dp tall whatever the user's font scale. */
@Composable
fun Dp.toFontSize(): TextUnit = with(LocalDensity.current) { toSp() }

fun Modifier.customClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Clickable without the ripple. */
fun Modifier.noRippleClickable(block: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = block)
}
