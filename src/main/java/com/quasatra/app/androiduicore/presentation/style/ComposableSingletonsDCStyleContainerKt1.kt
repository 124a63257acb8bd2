/*
 * Holds three reassignable composable lambdas, each calling an empty extension of this object, so
 * none emits UI.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.runtime.Composable

object ComposableSingletonsDCStyleContainerKt {
    @JvmField
    var lambda1: @Composable () -> Unit = { Text1() }

    @JvmField
    var lambda2: @Composable () -> Unit = { ButtonBody1() }

    @JvmField
    var lambda3: @Composable () -> Unit = { ButtonBody2() }
}
