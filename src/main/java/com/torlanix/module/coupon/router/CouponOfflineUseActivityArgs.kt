package com.torlanix.module.coupon.router

import android.os.Bundle
import android.os.Parcelable
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The offline-use screen's args: the held coupon and how it is verified, and what the screen shows of it (none from the coupon centre). */
class CouponOfflineUseActivityArgs(
    val info: CouponOfflineUseActivityInfo,
    val displayData: Parcelable?,
) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply {
        putRouteArg(CouponOfflineUseActivityInfo::class.java, this, info, "info")
        putRouteArg(Parcelable::class.java, this, displayData, "displayData")
    }
}
