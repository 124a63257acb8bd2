package com.torlanix.module.coupon.uiv2.main.keyin

import androidx.compose.runtime.State

/** What the key-in bar reads and calls: the pending event, whether to reset the field, and the code to submit. */
interface CouponKeyInController {
    val event: State<CouponKeyInEvent>
    val initState: State<Boolean>

    fun onReceiveEvent(event: CouponKeyInEvent)

    fun refresh()

    fun submitCode(code: String)
}
