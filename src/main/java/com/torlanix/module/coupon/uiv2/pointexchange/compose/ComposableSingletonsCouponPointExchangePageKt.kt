/*
 * Holds composable lambdas for the point-exchange coupon page as fields of one object, so each
 * reference returns the same lambda instance instead of a new one per recomposition. Three of the
 * lambdas render nothing, and two are item bodies for a lazy list.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torlanix.module.coupon.uiv2.main.compose.PriceDisclaimer

object ComposableSingletonsCouponPointExchangePageKt {
    // Intentionally renders nothing
    val placeholderLambda: @Composable () -> Unit = {
    }

    /**
     * Lazy-list item body with uneven padding: 12 dp on each side, 2 dp above and 6 dp below, so
     * the disclaimer sits closer to the item above it.
     */
    val priceDisclaimerLambda: @Composable LazyItemScope.() -> Unit = {
        PriceDisclaimer(
            modifier = Modifier.padding(
                start = 12.dp,
                top = 2.dp,
                end = 12.dp,
                bottom = 6.dp
            )
        )
    }

    /**
     * A lazy-list item that adds only a 6 dp vertical gap, the same as the disclaimer's bottom
     * padding.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(6.dp)
        )
    }

    // Intentionally renders nothing
    val emptyPageLambda: @Composable () -> Unit = {
    }

    // Intentionally renders nothing
    val emptyFooterLambda: @Composable () -> Unit = {
    }
}
