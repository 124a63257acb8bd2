/*
 * Declares the quick-redeem screen's route args, which are one held coupon's info, and packs them
 * into a Bundle.
 */
package com.torlanix.module.coupon.router

import android.os.Bundle
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The quick-redeem screen's args: the held coupon to redeem. */
class QuickRedeemActivityArgs(val info: CouponOfflineUseActivityInfo) : RouteDeclareArgs {
    /**
     * Makes a new Bundle on each call, with info under the key "info".
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(CouponOfflineUseActivityInfo::class.java, this, info, "info")
    }
}
