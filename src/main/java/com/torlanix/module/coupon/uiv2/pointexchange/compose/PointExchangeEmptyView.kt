/*
 * Shows the empty state of the point-exchange list: an illustration, a no-event message and a
 * secondary button under it. Nothing is stored here, and the button only forwards to onClick,
 * which does nothing unless the caller supplies one.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.torlanix.R
import com.torlanix.base.compose.SecondBtn
import com.torlanix.base.compose.dpToSp

@Composable
fun PointExchangeEmptyView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Children stack from the top and are centred across the width that the caller's modifier
    // gives the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image sits 40.dp below the top and is held to 160.dp wide, and ContentScale.Fit
        // scales the drawable to fit inside that box without distorting its aspect ratio.
        Image(
            modifier = Modifier
                .padding(top = 40.dp)
                .width(160.dp),
            painter = painterResource(id = R.drawable.no_event),
            contentScale = ContentScale.Fit,
            contentDescription = "PointExchangeEmptyView",
        )
        // The drawable comes from the app's R, this string from the coupon module and the colour
        // from the base module, so each resource must exist in its own module.
        Text(
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            text = stringResource(id = com.torlanix.module.coupon.R.string.coupon_point_exchange_list_no_event),
            color = colorResource(com.torlanix.module.base.R.color.cms_color_black),
            fontSize = dpToSp(15f.dp)
        )
        // The 12.dp outer padding applies on all sides, which also sets the gap below the message.
        SecondBtn(
            outerModifier = Modifier.padding(12.dp),
            innerModifier = Modifier.padding(horizontal = 8.dp),
            text = stringResource(id = com.torlanix.module.coupon.R.string.go_to_my_coupon),
            textSize = dpToSp(15f.dp),
            onClick = onClick,
        )
    }
}
