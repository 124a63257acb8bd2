/*
 * Describes one coupon action button: its style, label and the action it triggers.
 */
package com.torlanix.module.coupon.uiv2.main.data

data class CouponButton(
    val type: CouponButtonType,
    val text: String,
    val action: ButtonAction
)
