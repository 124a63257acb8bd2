/*
 * Lays out the promotion sheet as a column. First comes a header row with the title and a close
 * button, then a line with the period's begin and end times formatted from milliseconds, then a
 * lazily built gift list. The composable keeps no state: closing the sheet and opening a sale page
 * are left to the caller's callbacks.
 */
package com.torlanix.product.promotion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torlanix.R
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter

/** The promotion's name and period, then its gifts; tapping a gift opens its sale page. */
@Composable
internal fun RegularOrderPromotionDetailBottomSheetContent(
    promotion: RegularOrderPromotionUiState,
    onSalePageClick: (Long) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            // Weight 1 gives the title all the width the button leaves, so the button stays at the
            // end and a long title wraps instead of pushing it out.
            Text(promotion.title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.member_loyalty_point_close)) }
        }
        Text(
            stringResource(
                R.string.product_regular_order_promotion_period,
                DateTimeFormatter.format(promotion.period.beginTimeMillis),
                DateTimeFormatter.format(promotion.period.endTimeMillis),
            )
        )
        LazyColumn {
            // Each gift row passes its sale page id to onSalePageClick. clickable comes before
            // padding, so the vertical padding is part of the tap area.
            items(promotion.giftItems) { gift ->
                Text(
                    stringResource(R.string.product_regular_order_promotion_gift, gift.name, gift.qty),
                    Modifier.fillMaxWidth().clickable { onSalePageClick(gift.salePageId) }.padding(vertical = 12.dp),
                )
            }
        }
    }
}
