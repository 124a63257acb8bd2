/*
 * Turns an ECouponCustom notification into a route to the coupon detail screen marked
 * ECOUPON_CUSTOM, but only while the coupon center switch is enabled.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.buildCouponDetailActivity

internal object ECouponCustomDetailDeterminer : DestinationDeterminer<NotifyMessage>() {
    override fun targetClass() = NotifyMessage::class

    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        // The switch is checked on every call, through a new CouponCenterSwitch built from the
        // context.
        if (CouponCenterSwitch(context).isEnabled()) {
            // The return inside let exits determine directly; the slave id is always 0.
            target.CustomField1.trim().toLongOrNull()?.let { couponId ->
                return NyRouteDestinations.buildCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = 0,
                        from = CouponDetailFrom.ECOUPON_CUSTOM,
                    )
                )
            }
        }
        // Reached when the switch is off, or when CustomField1 is blank or not a number after
        // trimming (for example "abc"); no route is produced.
        return null
    }

    /**
     * Only ECouponCustom matches; the list variant is handled by ECouponCustomListDeterminer.
     */
    override fun isMatch(target: NotifyMessage): Boolean {
        val targetType = NotifyMessageTargetType.from(target.TargetType)
        return targetType == NotifyMessageTargetType.ECouponCustom
    }
}
