package com.torlanix.module.coupon.uiv2.main.compose.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction

/**
 * A coupon-centre tab (the coupons to take, or the member's coupons), drawn from its controller.
 * The type chips and the filter button show while the shop's filter is on; the empty hint is the
 * member's own (my coupons) or, on the list, a load that left no next page.
 */
@Composable
fun CouponPage(controller: CouponPageController, modifier: Modifier = Modifier) {
    val tickets = controller.tickets.value
    Column(modifier) {
        if (controller.isFilterEnabled.value) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
                items(controller.filterOptions.value) { option ->
                    FilterChip(selected = option.isSelected, onClick = { controller.onFilterOptionSelected(option) }, label = { Text(option.name) })
                }
                item {
                    FilterChip(selected = controller.isFilterApplied.value, onClick = controller::onFilterClick,
                        label = { Text(stringResource(R.string.coupon_filter_title)) })
                }
            }
        }
        if (controller.isLoading.value) CircularProgressIndicator(Modifier.padding(12.dp))
        if (controller.showEmptyHint.value && tickets.isEmpty()) Text(stringResource(R.string.coupon_v2_empty), Modifier.padding(12.dp))
        LazyColumn {
            items(tickets) { coupon ->
                val info = coupon.ticket.info
                val stub = coupon.ticket.stubInfo
                Row(Modifier.fillMaxWidth().clickable { controller.onCouponItemClick(stub.couponId, stub.couponSlaveId) }.padding(12.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(info.typeText)
                        Text(info.discountText)
                        Text(info.descriptionText)
                        if (info.ruleText.isNotEmpty()) Text(info.ruleText)
                        coupon.disclaimer?.let { Text(it) }
                    }
                    stub.buttons.forEach { button ->
                        Button(onClick = { controller.onCouponButtonClick(stub.couponId, stub.couponSlaveId, button.action) },
                            enabled = button.action != ButtonAction.NoAction) {
                            Text(button.text)
                        }
                    }
                }
            }
        }
    }
}
