/*
 * Each subclass is one action the my-coupon page hands its screen, carrying just the ids and
 * details that screen needs; Nothing stands for no pending action.
 */
package com.torlanix.module.coupon.uiv2.main.my.compose

import com.torlanix.data.model.ecoupon.v2.CouponActType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import com.torlanix.module.coupon.uiv2.main.my.data.OfflineCouponStoreInfo

/** What the my-coupon page asks its screen to do. */
sealed class MyCouponEvent {
    object Nothing : MyCouponEvent()

    class NavigateToDetail(val couponId: Long, val couponSlaveId: Long, val couponType: CouponType, val actType: CouponActType) : MyCouponEvent()

    class NavigateToQuickRedeem(val couponId: Long, val couponSlaveId: Long, val couponType: CouponType, val couponCustomTypeId: Long?) : MyCouponEvent()

    /**
     * Carries the store's name and address along with whether the coupon is tied to an exchange
     * location.
     */
    class OfflineUseByApp(
        val couponId: Long,
        val couponSlaveId: Long,
        val couponType: CouponType,
        val couponCustomTypeId: Long?,
        val isExchangeLocation: Boolean,
        val storeInfo: OfflineCouponStoreInfo,
    ) : MyCouponEvent()

    /**
     * Adds the verification type, which NavigateToDetail and the quick-redeem event do not carry.
     */
    class NavigateToCouponOfflineUse(
        val couponId: Long,
        val couponSlaveId: Long,
        val couponType: CouponType,
        val couponCustomTypeId: Long?,
        val verificationType: CouponVerificationType,
    ) : MyCouponEvent()

    class NavigateToECouponCustomDetail(val couponId: Long, val couponSlaveId: Long) : MyCouponEvent()

    class OnError(val error: List<Throwable>) : MyCouponEvent()
}
