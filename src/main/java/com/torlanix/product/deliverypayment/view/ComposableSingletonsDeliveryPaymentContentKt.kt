/*
 * Holds Composable lambdas as single shared instances, so callers reuse one object for each
 * instead of building a new lambda every time. Three of them have empty bodies. Two render section
 * titles from string resources. The tooltip lambda wraps the private hint text in a styled
 * PlainTooltip. deliveryContent shows the weight pricing tooltip icon.
 */
package com.torlanix.product.deliverypayment.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quasatra.app.androiduicore.presentation.style.dpToSp
import com.torlanix.R

/**
 * To cache commonly used Composable lambdas.
 */
internal object ComposableSingletonsDeliveryPaymentContentKt {

    val emptyItemContent: @Composable () -> Unit =
        @Composable { }

    val emptyTooltipContent: @Composable () -> Unit =
        @Composable { }

    /**
     * The Int argument is ignored, so each invocation emits the same localized title.
     */
    val paymentDescTitle: @Composable LazyItemScope.(Int) -> Unit =
        @Composable { _: Int ->
            Title(stringResource(R.string.product_payment_desc_title))
        }

    /**
     * Same pattern as paymentDescTitle, differing only in the string resource.
     */
    val deliverDescTitle: @Composable LazyItemScope.(Int) -> Unit =
        @Composable { _: Int ->
            Title(stringResource(R.string.product_deliver_desc_title))
        }

    val placeholderContent: @Composable () -> Unit =
        @Composable { }

    /**
     * Tooltip body showing the weight pricing hint text.
     */
    val weightPricingTooltip: @Composable TooltipScope.() -> Unit =
        @Composable {
            val tooltipShape = RoundedCornerShape(8.dp)

            PlainTooltip(
                // material3 1.3 has no maxWidth parameter: the width limit goes through the modifier.
                modifier = Modifier.widthIn(max = 240.dp),
                shape = tooltipShape,
                containerColor = colorResource(com.torlanix.module.base.R.color.cms_color_black_20),
                contentColor = colorResource(com.torlanix.module.base.R.color.cms_color_white),
            ) {
                // weightPricingHint is declared after this property, but it is read only when the
                // lambda runs, which happens after the object has finished initializing, so it is
                // already set here.
                weightPricingHint()
            }
        }

    /**
     * Kept private because within this object it is reached only through weightPricingTooltip.
     */
    private val weightPricingHint: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.product_delivery_weight_pricing_tooltip_hint),
                modifier = Modifier.Companion.padding(horizontal = 4.dp, vertical = 8.dp),
                fontSize = 13.dp.dpToSp(),
            )
        }

    val deliveryContent: @Composable () -> Unit =
        @Composable {
            WeightPricingTooltipIcon()
        }
}
