/*
 * Draws the batch point-exchange sheet and keeps the chosen quantity as its own state. The stepper
 * changes the quantity, the total price follows it on each recomposition, and the button passes it
 * out through the callback. The caller owns the spinner state and flips it to swap the button for
 * a spinner while an exchange runs.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torlanix.base.compose.PrimaryBtn
import com.torlanix.base.utils.price.PointFormatHelper
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.pointexchange.compose.GridCouponImage

/**
 * The batch exchange sheet: the coupon, a quantity stepper from [minQuantity] to [maxQuantity], the points
 * it costs, and the exchange button, which hands the chosen quantity to [onClickQuantitySelected].
 * [maxLimited] adds the "limited to [couponQuantity]" hint; [progressBar] shows a spinner instead of the button.
 */
@Composable
fun CouponBatchPointExchangeContent(
    modifier: Modifier,
    imageUrl: String,
    @DrawableRes defaultImage: Int,
    title: String,
    unitPoint: Double,
    minQuantity: Int,
    maxQuantity: Int,
    maxLimited: Boolean,
    couponQuantity: Int,
    progressBar: State<Boolean>,
    onClickQuantitySelected: (Int) -> Unit,
) {
    // remember has no keys, so the quantity survives recomposition and is not reset when
    // minQuantity or maxQuantity change later.
    var quantity by remember { mutableIntStateOf(minQuantity) }
    Column(modifier = modifier.background(Color.White).padding(DEFAULT_PADDING), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            GridCouponImage(modifier = Modifier.size(64.dp), imageUrl = imageUrl, defaultImageRes = defaultImage)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = title, fontSize = 16.sp)
                // The unit price is truncated before formatting, so 12.9 points shows as 12.
                Text(
                    text = stringResource(R.string.coupon_point_exchange_list_point_exchange, PointFormatHelper.formatPoint(unitPoint.toInt())),
                    fontSize = 14.sp,
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The two buttons keep the quantity between minQuantity and maxQuantity. If
            // minQuantity is above maxQuantity, both stay disabled and the quantity stays at
            // minQuantity.
            TextButton(onClick = { quantity-- }, enabled = quantity > minQuantity) { Text("−", fontSize = 20.sp) }
            Text(text = quantity.toString(), fontSize = 16.sp)
            TextButton(onClick = { quantity++ }, enabled = quantity < maxQuantity) { Text("+", fontSize = 20.sp) }
            if (maxLimited) {
                Text(text = stringResource(R.string.coupon_point_exchange_batch_limited, couponQuantity), fontSize = 12.sp)
            }
        }
        // Reading the State here makes the sheet recompose when the caller changes it.
        if (progressBar.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        } else {
            // The total multiplies before truncating, so it can differ from the shown unit price
            // times the quantity: 2.5 points times 3 is 7.5, shown as 7, while the unit line shows
            // 2.
            PrimaryBtn(
                outerModifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.coupon_point_exchange_batch_exchange, PointFormatHelper.formatPoint((unitPoint * quantity).toInt())),
                textSize = 16.sp,
                onClick = { onClickQuantitySelected(quantity) },
            )
        }
    }
}
