package com.torlanix.base.modulecontract.coupon

import com.torlanix.data.bffmodel.coupon.CouponCheckData

/** Coupon checks the coupon module offers other modules. */
interface ICouponHelper {
    fun findFirstDownloadCoupon(coupons: List<CouponCheckData>?): CouponCheckData?

    fun isCouponValid(couponId: Int, couponType: String): Boolean
}
