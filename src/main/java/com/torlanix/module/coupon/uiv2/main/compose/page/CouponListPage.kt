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
import androidx.compose.ui.unit.dp
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.list.CouponListViewModel
import com.torlanix.module.coupon.uiv2.main.my.MyCouponViewModel

/** The list tab: the coupons to take. */
@Composable
fun CouponListPage(viewModel: CouponListViewModel, modifier: Modifier = Modifier) = CouponTicketPage(
    showChips = viewModel.filterEnabled.value,
    options = viewModel.filterOptions.value,
    loading = viewModel.loading.value,
    tickets = viewModel.coupons.value,
    onOption = viewModel::toggleFilterOption,
    onItem = viewModel::navigateToDetail,
    onButton = { id, _, action -> viewModel.handleButtonAction(id, action) },
    modifier = modifier,
)

/** The my-coupon tab: the coupons the member holds. */
@Composable
fun MyCouponPage(viewModel: MyCouponViewModel, modifier: Modifier = Modifier) = CouponTicketPage(
    showChips = viewModel.useSelectedFilter.value,
    options = viewModel.filterOptions.value,
    loading = viewModel.loading.value,
    tickets = viewModel.tickets.value,
    onOption = viewModel::onFilterOptionSelected,
    onItem = viewModel::navigateToDetail,
    onButton = viewModel::onButtonClick,
    modifier = modifier,
)

/** The type chips when the shop enables them, then one ticket per coupon with its buttons. */
@Composable
private fun CouponTicketPage(
    showChips: Boolean,
    options: List<CouponMainFilterOption>,
    loading: Boolean,
    tickets: List<CouponComposeTicket>,
    onOption: (CouponMainFilterOption) -> Unit,
    onItem: (Long, Long) -> Unit,
    onButton: (Long, Long, ButtonAction) -> Unit,
    modifier: Modifier,
) {
    Column(modifier) {
        if (showChips) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
                items(options) { option ->
                    FilterChip(selected = option.isSelected, onClick = { onOption(option) }, label = { Text(option.name) })
                }
            }
        }
        if (loading) CircularProgressIndicator(Modifier.padding(12.dp))
        LazyColumn {
            items(tickets) { coupon ->
                val info = coupon.ticket.info
                val stub = coupon.ticket.stubInfo
                Row(Modifier.fillMaxWidth().clickable { onItem(stub.couponId, stub.couponSlaveId) }.padding(12.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(info.typeText)
                        Text(info.discountText)
                        Text(info.descriptionText)
                        if (info.ruleText.isNotEmpty()) Text(info.ruleText)
                        coupon.disclaimer?.let { Text(it) }
                    }
                    stub.buttons.forEach { button ->
                        Button(onClick = { onButton(stub.couponId, stub.couponSlaveId, button.action) }, enabled = button.action != ButtonAction.NoAction) {
                            Text(button.text)
                        }
                    }
                }
            }
        }
    }
}
