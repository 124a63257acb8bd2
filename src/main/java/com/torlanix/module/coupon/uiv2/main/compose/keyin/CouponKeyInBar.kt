package com.torlanix.module.coupon.uiv2.main.compose.keyin

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInController

/**
 * The code field and its submit button. Each event goes to the controller once; when the
 * controller's init state turns true (after a result) the field is emptied and the state reset.
 */
@Composable
fun CouponKeyInBar(controller: CouponKeyInController, initialCode: String, modifier: Modifier = Modifier) {
    var code by remember { mutableStateOf(initialCode) }
    val event = controller.event.value
    LaunchedEffect(event) { controller.onReceiveEvent(event) }
    LaunchedEffect(controller.initState.value) {
        if (controller.initState.value) {
            code = ""
            controller.refresh()
        }
    }
    Row(modifier.padding(12.dp)) {
        OutlinedTextField(value = code, onValueChange = { code = it }, singleLine = true, modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.coupon_v2_keyin_hint)) })
        Button(onClick = { controller.submitCode(code.trim()) }, enabled = code.isNotBlank()) { Text(stringResource(R.string.coupon_v2_take)) }
    }
}
