package com.torlanix.module.coupon

import com.torlanix.base.modulecontract.coupon.ICouponHelper
import com.torlanix.data.bffmodel.coupon.CouponCheckData
import com.torlanix.module.coupon.service.CouponManager

/** The coupon checks the promotion popups ask the coupon module for. */
object CouponHelper : ICouponHelper {
    /** The first first-download coupon whose use window holds the present moment. */
    override fun findFirstDownloadCoupon(coupons: List<CouponCheckData>?): CouponCheckData? {
        val now = System.currentTimeMillis()
        return coupons?.firstOrNull { CouponManager.isSpecialPriceCoupon(it.couponType) && now in it.useStartDate..it.useEndDate }
    }

    /** A coupon with a real id whose kind is still the first-download one. */
    override fun isCouponValid(couponId: Int, couponType: String): Boolean =
        couponId > 0 && CouponManager.isSpecialPriceCoupon(couponType)
}
