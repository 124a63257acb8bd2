/*
 * Draws the body of a sort picker: a header with a centred title and a close icon at the end, then
 * one fixed-height row for each entry in `sorts`, with the row equal to `sort` highlighted. A tap
 * on a row passes that entry to `onSortChange`, and a tap on the icon calls `onClose`. It keeps no
 * state of its own, so the highlight moves only when the caller passes a new `sort`.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.tabbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.torlanix.base.compose.IconTextView
import com.torlanix.base.compose.customClickable
import com.torlanix.base.compose.toFontSize
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.base.R

/**
 * Every sort row uses this single fixed height, so the sheet's list part grows linearly with the
 * number of sorts.
 */
private val SortItemHeight = 44.dp

@Composable
internal fun CouponPointExchangeOrderContent(
    modifier: Modifier = Modifier,
    sorts: List<PointExchangeCouponSort>,
    sort: PointExchangeCouponSort,
    onSortChange: (PointExchangeCouponSort) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // The white background is chained after the caller's modifier, so a clip passed in, such as
    // the dialog's rounded top corners, also clips this fill.
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.cms_color_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Box lets the title stay centred across the full width while the icon overlaps at the
        // end, instead of pushing the title off centre as a Row would.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 15.dp),
        ) {
            Text(
                text = stringResource(id = R.string.sort),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.cms_color_black),
                fontSize = 16.dp.toFontSize(),
                fontWeight = FontWeight.Bold,
            )

            IconTextView(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .customClickable(onClick = onClose),
                icon = stringResource(id = R.string.ico_close),
                color = colorResource(id = R.color.cms_color_black_20),
                size = 24.dp.toFontSize(),
            )
        }

        Spacer(modifier = Modifier.height(22.dp))

        // Rows keep the order of `sorts`; if `sort` is not in the list no row is highlighted, and
        // an empty list leaves only the header and spacers.
        sorts.forEach { item ->
            SortItem(
                sort = item,
                selected = (item == sort),
                onClick = { onSortChange.invoke(item) },
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Composable
private fun SortItem(
    sort: PointExchangeCouponSort,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The context is read here because `sortLabel` needs a Context to produce the row text.
    val context = LocalContext.current
    val backgroundColor = if (selected) {
        colorResource(id = R.color.cms_color_black_94)
    } else {
        colorResource(id = R.color.cms_color_white)
    }

    // Background and click handling come before the padding in the chain, so both the highlight
    // and the tap area span the whole row, including the 20dp start inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(SortItemHeight)
            .background(backgroundColor)
            .customClickable(onClick = onClick)
            .padding(start = 20.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = sort.sortLabel(context),
            color = colorResource(id = R.color.cms_color_black),
            fontSize = 14.dp.toFontSize(),
        )
    }
}
