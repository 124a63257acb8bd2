package com.torlanix.module.coupon.ui.view

import com.torlanix.module.coupon.model.Coupon

/** A click on one coupon of a list (its product, its detail or its take button). */
fun interface OnClickCouponListener {
    fun onClick(coupon: Coupon)
}
