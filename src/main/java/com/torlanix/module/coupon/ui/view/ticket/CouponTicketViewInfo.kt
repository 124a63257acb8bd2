package com.torlanix.module.coupon.ui.view.ticket

/** What one coupon ticket shows: its title, its period line and its button. */
data class CouponTicketViewInfo(
    val title: String,
    val period: String?,
    val buttonText: String?,
    val isButtonEnabled: Boolean,
)
