package com.torlanix.base.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A text size that stays [dp] tall whatever the user's font scale. */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

/** This dp size as a text size, like [dpToSp]. */
@Composable
fun Dp.toTextSize(): TextUnit = dpToSp(this)

/**
 * Fills the template's placeholders (%s, %1$s, %2$s, ...) with [args], keeping the args' styles and
 * the template's own.
 */
fun formatAnnotatedString(template: AnnotatedString, vararg args: AnnotatedString): AnnotatedString = buildAnnotatedString {
    var next = 0
    var last = 0
    Regex("""%(?:(\d+)\$)?s""").findAll(template.text).forEach { m ->
        append(template.subSequence(last, m.range.first))
        val index = m.groupValues[1].toIntOrNull()?.minus(1) ?: next++
        args.getOrNull(index)?.let { append(it) }
        last = m.range.last + 1
    }
    append(template.subSequence(last, template.length))
}

/** This dp size as a text size, like [dpToSp]. */
val Dp.textSizeOf: TextUnit
    @Composable get() = dpToSp(this)

/** The app's font: the platform's default, which also draws the `ico_*` glyphs. */
fun getFont(): FontFamily = FontFamily.Default
