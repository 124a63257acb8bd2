package com.torlanix.module.coupon.ui.use.offline.wrapper

import com.torlanix.data.model.ecoupon.v2.CouponVerificationType

/** How a store verifies a coupon, as the classic coupon API names it. */
enum class LegacyCouponVerificationType {
    App, POSScan;

    fun toCouponVerificationType(): CouponVerificationType = CouponVerificationType.valueOf(name)

    companion object {
        /** Unknown or missing text counts as App, the member showing the coupon. */
        fun from(value: String?): LegacyCouponVerificationType = entries.firstOrNull { it.name.equals(value, true) } ?: App
    }
}
