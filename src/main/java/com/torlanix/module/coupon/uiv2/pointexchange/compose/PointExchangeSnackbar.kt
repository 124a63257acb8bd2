/*
 * Draws each snackbar from the given SnackbarHostState as a standard Material 3 Snackbar with a
 * fixed inset. A preview shows one snackbar with an action.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The inset is applied to each snackbar, not to the host, so the caller's modifier still places
 * the host itself.
 */
val SnackbarHostPadding: Dp = 8.dp

@Composable
fun PointExchangeSnackbarHost(
    state: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(state, modifier) { snackbarData ->
        Snackbar(snackbarData = snackbarData, modifier = Modifier.padding(SnackbarHostPadding))
    }
}

@Preview
@Composable
private fun PointExchangeSnackbarHostPreview() {
    val snackbarState = remember { SnackbarHostState() }
    // The Unit key shows the snackbar once per composition, and Indefinite keeps it on screen in
    // the preview.
    LaunchedEffect(Unit) {
        snackbarState.showSnackbar("兌換成功", "查看優惠券", duration = SnackbarDuration.Indefinite)
    }
    PointExchangeSnackbarHost(snackbarState)
}
