/*
 * Provides the snackbar renderer for the point-exchange screen: a dark, rounded, padded bar with
 * light text. The container and content colors come from resources, while the action color is a
 * fixed literal.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.torlanix.module.base.R

object ComposableSingletonsPointExchangeSnackbarKt {
    /**
     * Passes the host's SnackbarData through unchanged, so the message and action come from
     * whoever showed the snackbar. The corner radius is the package-level SnackbarCornerRadius.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snackbar(
            snackbarData = snackbarData,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            shape = RoundedCornerShape(SnackbarCornerRadius),
            containerColor = colorResource(R.color.cms_color_black),
            contentColor = colorResource(R.color.cms_color_white),
            actionColor = Color(0xFF3EA6FF)
        )
    }
}
