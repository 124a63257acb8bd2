package com.torlanix.module.coupon.ui.use.offline.wrapper

import android.content.Context
import android.os.Parcelable
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import kotlinx.parcelize.Parcelize

/** What the offline-use screen shows of the coupon before its own data arrives: its title and where it is used. */
@Parcelize
data class CouponOfflineUseDisplayData(val title: String?, val usablePlace: String) : Parcelable {
    companion object {
        fun fromCoupon(coupon: Coupon, context: Context) =
            CouponOfflineUseDisplayData(coupon.title, CouponManager.getUsablePlaceText(context, coupon).toString())
    }
}
