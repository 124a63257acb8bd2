package com.torlanix.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle

/** A text span in [color]. */
fun createSpanStyle(color: Color): SpanStyle = SpanStyle(color = color)
