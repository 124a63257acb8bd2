package com.torlanix.module.coupon.router

import android.os.Bundle
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The offline-use screen's args: which held coupon, and what to show while it loads. */
class CouponOfflineUseActivityArgs(
    val info: CouponOfflineUseActivityInfo,
    val displayData: CouponOfflineUseDisplayData?,
) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply {
        putRouteArg(CouponOfflineUseActivityInfo::class.java, this, info, "info")
        putRouteArg(CouponOfflineUseDisplayData::class.java, this, displayData, "displayData")
    }

    companion object {
        const val KEY = "com.torlanix.module.coupon.router.CouponOfflineUseActivity"
    }
}
