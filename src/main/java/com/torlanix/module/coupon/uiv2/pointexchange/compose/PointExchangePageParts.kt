/*
 * Two small pieces shared by the point-exchange pages: a centered loading spinner and the
 * price-disclaimer line. The string comes from the coupon module's resources and the color from
 * the base module's, which is why the coupon R is written out in full.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.dpToSp
import com.torlanix.module.base.R

/** The page's default empty state: a spinner while nothing has arrived. */
@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    // Fills the width and centers the spinner inside 24dp of padding.
    Box(modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The line above a sorted list saying prices are for reference. */
@Composable
fun CouponPriceDisclaimer(modifier: Modifier = Modifier.padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 6.dp)) {
    // The default modifier supplies the padding, so a caller passing its own modifier replaces it.
    Text(
        text = stringResource(com.torlanix.module.coupon.R.string.coupon_point_exchange_price_disclaimer),
        modifier = modifier,
        color = colorResource(R.color.cms_color_black_20),
        fontSize = dpToSp(12.dp),
    )
}
