/*
 * Draws a fixed-height white bar with grid and list mode toggles at the start and the current sort
 * label with a down chevron at the end. The bar keeps no state of its own. The caller passes in
 * the mode and sort, and taps are sent back through onModeChange and onSortClick, so the bar
 * changes only when the caller supplies new values. TicketModeIcon draws each toggle and darkens
 * the one that matches the current mode.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.tabbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.IconText
import com.torlanix.base.compose.noRippleClickable
import com.torlanix.base.compose.toFontSize
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponTicketMode

/**
 * Internal, so code in this module can read the height that the bar's Row uses.
 */
internal val tabBarHeight = 48.dp

@Composable
internal fun CouponPointExchangeTabBar(
    modifier: Modifier = Modifier,
    mode: CouponTicketMode,
    sort: PointExchangeCouponSort,
    onModeChange: (CouponTicketMode) -> Unit = { },
    onSortClick: () -> Unit = { },
) {
    // The Context is read here because sortLabel is a plain function that takes a Context rather
    // than a composable that could call stringResource.
    val context = LocalContext.current

    // SpaceBetween pushes the toggles to the start and the sort label to the end. Padding comes
    // after background, so the white also fills the 16dp side margins.
    Row(
        modifier = modifier
            .height(tabBarHeight)
            .background(colorResource(id = R.color.cms_color_white))
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Grid / list mode toggles
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the icon that is already selected still calls onModeChange with the same
            // mode, because no check drops repeats.
            TicketModeIcon(
                text = stringResource(id = R.string.ico_grid),
                selected = mode == CouponTicketMode.Grid,
                onClick = { onModeChange(CouponTicketMode.Grid) }
            )
            TicketModeIcon(
                text = stringResource(id = R.string.ico_list),
                selected = mode == CouponTicketMode.List,
                onClick = { onModeChange(CouponTicketMode.List) }
            )
        }

        // Current sort label with a dropdown chevron
        Row(
            modifier = Modifier.noRippleClickable { onSortClick() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label text and the chevron share one clickable Row, so tapping either of them
            // fires onSortClick.
            Text(
                text = sort.sortLabel(context),
                color = colorResource(id = R.color.cms_color_black_20),
                fontSize = 16.dp.toFontSize()
            )
            IconText(
                text = stringResource(id = R.string.ico_chevron_down),
                color = colorResource(id = R.color.cms_color_black_20),
                size = 16.dp.toFontSize()
            )
        }
    }
}

/**
 * The selected flag changes only the color, black when selected and black 40 otherwise. Taps show
 * no ripple.
 */
@Composable
private fun TicketModeIcon(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    IconText(
        text = text,
        modifier = Modifier.noRippleClickable { onClick() },
        color = if (selected) {
            colorResource(id = R.color.cms_color_black)
        } else {
            colorResource(id = R.color.cms_color_black_40)
        },
        size = 20.dp.toFontSize()
    )
}
