/*
 * Lists the three visual styles a coupon button may take.
 */
package com.torlanix.module.coupon.uiv2.main.data

enum class CouponButtonType {
    Primary,
    @Suppress("unused")
    Secondary,
    Disable;
}
