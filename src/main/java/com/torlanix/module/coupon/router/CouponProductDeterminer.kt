/*
 * Turns a notification message aimed at an e-coupon or a free-shipping e-coupon into a route to
 * the coupon product screen, with the origin set to OTHER.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.buildCouponProductActivity

internal object CouponProductDeterminer : DestinationDeterminer<NotifyMessage>() {
    override fun targetClass() = NotifyMessage::class

    /**
     * The message's TargetType is not checked again here, so determine relies on isMatch having
     * accepted the message first.
     */
    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        // CustomField1 holds the coupon id; after trimming, a blank or non-numeric value gives
        // null and no route. The slave id is always 0.
        return target.CustomField1.trim().toLongOrNull()?.let { couponId ->
            NyRouteDestinations.buildCouponProductActivity(
                CouponProductActivityArgs(
                    couponId = couponId,
                    slaveId = 0,
                    from = CouponProductFrom.OTHER,
                )
            )
        }
    }

    /**
     * NotifyMessageTargetType.from converts the raw TargetType; only these two types match, so
     * messages of other types, including ECouponCustom, do not match here.
     */
    override fun isMatch(target: NotifyMessage): Boolean {
        val targetType = NotifyMessageTargetType.from(target.TargetType)
        return targetType == NotifyMessageTargetType.ECoupon || targetType == NotifyMessageTargetType.FreeShippingECoupon
    }
}
