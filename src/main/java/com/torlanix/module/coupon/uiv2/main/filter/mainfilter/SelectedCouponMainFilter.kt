/*
 * Holds one choice in the coupon main filter: coupon type, custom type id, channel, custom catalog
 * id and sort. It is a value type that implements SelectedCouponFilter, and it has two preset
 * starting values that differ only in their sort.
 */
package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

data class SelectedCouponMainFilter(
    val couponType: CouponType,
    val customTypeId: Long,
    val channel: CouponChannel,
    val customCatalogId: Long,
    val sort: CouponSort,
) : SelectedCouponFilter {
    companion object {
        /**
         * Default for coupons not yet collected: every criterion is open (All, with ids set to 0),
         * sorted by TakingCloseToFar.
         */
        val nonCollectDefault = SelectedCouponMainFilter(
            couponType = CouponType.All,
            customTypeId = 0,
            channel = CouponChannel.All,
            customCatalogId = 0,
            sort = CouponSort.TakingCloseToFar
        )

        /**
         * Same as nonCollectDefault except that it sorts by UsingCloseToFar.
         */
        val collectedDefault = SelectedCouponMainFilter(
            couponType = CouponType.All,
            customTypeId = 0,
            channel = CouponChannel.All,
            customCatalogId = 0,
            sort = CouponSort.UsingCloseToFar
        )
    }
}
