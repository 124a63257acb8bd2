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
import com.torlanix.module.coupon.uiv2.main.list.CouponListViewModel

/** The list tab: the type chips when the shop enables them, then one ticket per coupon with its button. */
@Composable
fun CouponListPage(viewModel: CouponListViewModel, modifier: Modifier = Modifier) {
    Column(modifier) {
        if (viewModel.filterEnabled.value) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
                items(viewModel.filterOptions.value) { option ->
                    FilterChip(selected = option.isSelected, onClick = { viewModel.toggleFilterOption(option) }, label = { Text(option.name) })
                }
            }
        }
        if (viewModel.loading.value) CircularProgressIndicator(Modifier.padding(12.dp))
        LazyColumn {
            items(viewModel.coupons.value) { coupon ->
                val info = coupon.ticket.info
                val stub = coupon.ticket.stubInfo
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.navigateToDetail(stub.couponId, stub.couponSlaveId) }.padding(12.dp),
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(info.typeText)
                        Text(info.discountText)
                        Text(info.descriptionText)
                        if (info.ruleText.isNotEmpty()) Text(info.ruleText)
                    }
                    stub.buttons.forEach { button ->
                        Button(
                            onClick = { viewModel.handleButtonAction(stub.couponId, button.action) },
                            enabled = button.action != ButtonAction.NoAction,
                        ) { Text(button.text) }
                    }
                }
            }
        }
    }
}
