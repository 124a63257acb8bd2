package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** This dp size as a text size: [dpToSp] in the extension form its callers use (its own file: Dp is an inline class). */
@Composable
fun Dp.dpToSp(): TextUnit = dpToSp(this)
