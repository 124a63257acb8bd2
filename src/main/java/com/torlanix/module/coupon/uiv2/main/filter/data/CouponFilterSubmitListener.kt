package com.torlanix.module.coupon.uiv2.main.filter.data

/** Receives the filter value the member submits from the filter sheet. */
fun interface CouponFilterSubmitListener {
    fun onSubmit(value: SelectedCouponFilter)
}
