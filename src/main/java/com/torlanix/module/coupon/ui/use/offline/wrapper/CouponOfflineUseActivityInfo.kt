package com.torlanix.module.coupon.ui.use.offline.wrapper

import android.os.Parcelable
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import kotlinx.parcelize.Parcelize

/** Which held coupon the offline-use (or quick-redeem) screen shows, and how the store verifies it. */
@Parcelize
data class CouponOfflineUseActivityInfo(
    val couponId: Long,
    val couponSlaveId: Long,
    val couponType: CouponType,
    val couponCustomTypeId: Long?,
    val couponVerificationType: CouponVerificationType,
    val isLoading: Boolean,
) : Parcelable
