/*
 * Turns an ECouponCustomList notification into a CouponMainActivityV2 route, opened on its coupon
 * list tab with coupon type ECouponCustom and the message's coupon id.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.buildCouponMainActivityV2

internal object ECouponCustomListDeterminer : DestinationDeterminer<NotifyMessage>() {
    override fun targetClass() = NotifyMessage::class

    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        // Same gate as the detail determiner: with the coupon center switch off, no route is
        // built.
        if (CouponCenterSwitch(context).isEnabled()) {
            // " 88 " is trimmed to coupon id 88; the return exits determine from inside let.
            target.CustomField1.trim().toLongOrNull()?.let { couponId ->
                return NyRouteDestinations.buildCouponMainActivityV2(
                    CouponMainActivityV2Arg(
                        selectedTab = CouponMainTabEnum.CouponList,
                        couponType = CouponType.ECouponCustom,
                        couponId = couponId
                    )
                )
            }
        }
        // Also reached for a blank or non-numeric CustomField1.
        return null
    }

    /**
     * NotifyMessageTargetType.from maps the raw TargetType before the comparison.
     */
    override fun isMatch(target: NotifyMessage): Boolean {
        val targetType = NotifyMessageTargetType.from(target.TargetType)
        return targetType == NotifyMessageTargetType.ECouponCustomList
    }
}
