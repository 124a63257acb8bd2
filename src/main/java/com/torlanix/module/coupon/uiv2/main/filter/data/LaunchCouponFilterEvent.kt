package com.torlanix.module.coupon.uiv2.main.filter.data

/** Whether the filter sheet should be shown. */
sealed class LaunchCouponFilterEvent {
    object DoNothing : LaunchCouponFilterEvent()

    object Launch : LaunchCouponFilterEvent()
}
