/*
 * Shows the tooltip, and must be called from a coroutine because TooltipState.show suspends.
 */
package com.torlanix.product.deliverypayment.view

import androidx.compose.material3.TooltipState

internal suspend fun showWeightPricingTooltip(tooltipState: TooltipState) {
    tooltipState.show()
}
