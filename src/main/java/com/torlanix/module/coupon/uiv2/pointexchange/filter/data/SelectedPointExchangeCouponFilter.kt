/*
 * Holds one chosen value per point-exchange filter group, and createFilterGroups reads it to mark
 * options as selected. getDefault supplies the starting choice: everything set to All, both custom
 * ids set to 0, and the sort set to PointAsc.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter.data

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponRedeemable
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

data class SelectedPointExchangeCouponFilter(
    val couponType: CouponType,
    val customTypeId: Long,
    val channel: CouponChannel,
    val customCatalogId: Long,
    val redeemable: PointExchangeCouponRedeemable,
    val sort: PointExchangeCouponSort,
) : SelectedCouponFilter {
    companion object {
        /**
         * All properties are val, so the one shared default instance cannot be changed. A caller
         * builds a new selection from it with the data class copy function.
         */
        private val default = SelectedPointExchangeCouponFilter(
            couponType = CouponType.All,
            customTypeId = 0,
            channel = CouponChannel.All,
            redeemable = PointExchangeCouponRedeemable.All,
            customCatalogId = 0,
            sort = PointExchangeCouponSort.PointAsc
        )

        fun getDefault(): SelectedPointExchangeCouponFilter = default
    }
}
