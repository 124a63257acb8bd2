/*
 * A 16dp radius used for the sheet's rounded top corners.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import androidx.compose.ui.unit.dp

internal val DEFAULT_PADDING = 16.dp
