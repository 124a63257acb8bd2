/*
 * Routes a MyECouponCustom push message to the coupon main screen, opened on the collected-coupon
 * tab and limited to custom e-coupons. determine returns null in two cases: when the coupon center
 * switch read through the Context is off, and when CustomField1 is not a number. The argument is
 * built with the parsed id only after both checks pass.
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
import com.torlanix.routeargs.argsgen.toCouponMainActivityV2
import kotlin.reflect.KClass

internal class MyECouponCustomDeterminer private constructor(): DestinationDeterminer<NotifyMessage>() {

    companion object {

        val instance: MyECouponCustomDeterminer = MyECouponCustomDeterminer()
    }

    override fun targetClass(): KClass<NotifyMessage> {
        return NotifyMessage::class
    }

    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        // The switch is checked before parsing, so a disabled coupon center returns null even for
        // a valid id.
        if (!CouponCenterSwitch(context).isEnabled()) return null

        val id = target.CustomField1.trim().toLongOrNull() ?: return null
        val arg = CouponMainActivityV2Arg(
            CouponMainTabEnum.CollectedCouponList,
            CouponType.ECouponCustom,
            id
        )
        return NyRouteDestinations.toCouponMainActivityV2(arg)
    }

    override fun isMatch(target: NotifyMessage): Boolean {
        val type = NotifyMessageTargetType.from(target.TargetType)
        return type == NotifyMessageTargetType.MyECouponCustom
    }
}
