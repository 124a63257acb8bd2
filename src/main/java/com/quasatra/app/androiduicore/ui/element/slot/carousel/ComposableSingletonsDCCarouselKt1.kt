/*
 * Holds five reassignable composable lambdas; the first two call an empty slot, the rest fill the
 * available space with red, green and blue.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.runtime.Composable

object ComposableSingletonsDCCarouselKt {
    /**
     * Exposed as static fields without accessors.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = { EmptyCarouselSlot() }

    @JvmField
    var lambda2: @Composable () -> Unit = { EmptyCarouselSlot() }

    @JvmField
    var lambda3: @Composable () -> Unit = { RedCarouselBox() }

    @JvmField
    var lambda4: @Composable () -> Unit = { GreenCarouselBox() }

    @JvmField
    var lambda5: @Composable () -> Unit = { BlueCarouselBox() }
}
