/*
 * Wraps a Coupon as a viewType 0 row, defaulting to a coupon built with status PRE_LOAD.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.module.coupon.model.Coupon

class CouponProductCouponWrapper(
    data: Coupon = Coupon.Builder().setStatus(Coupon.Status.PRE_LOAD).build(),
    override val itemData: Coupon = data,
    override val viewType: Int = 0
) : CouponProductWrapper<Coupon>
