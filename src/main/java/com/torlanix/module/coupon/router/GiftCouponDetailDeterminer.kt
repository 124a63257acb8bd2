/*
 * Turns a push message of type GiftECoupon into a route to the coupon detail screen, opened as
 * coming from a gift link. isMatch checks the converted message type. determine reads the coupon
 * id from CustomField1 and returns null when that text is not a Long, so no route is built. The
 * private constructor leaves the companion's instance as the one object.
 */
package com.torlanix.module.coupon.router

import android.content.Context

import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.toCouponDetailActivity
import kotlin.reflect.KClass

/**
 * 處理 GiftECoupon 推播訊息，其中 CustomField1 為 couponId，導向禮物券 Detail
 */
internal class GiftCouponDetailDeterminer private constructor() : DestinationDeterminer<NotifyMessage>() {

    companion object {
        val instance = GiftCouponDetailDeterminer()
    }

    override fun targetClass(): KClass<NotifyMessage> {
        return NotifyMessage::class
    }

    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        // Trimming lets " 15" parse to 15, while blank or non-numeric text gives null.
        val id = target.CustomField1.trim().toLongOrNull()
        return id?.let {
            // The detail opens as a gift link.
            NyRouteDestinations.toCouponDetailActivity(
                CouponDetailActivityArgs(
                    it,
                    0L,
                    CouponDetailFrom.GIFT_LINK,
                )
            )
        }
    }

    override fun isMatch(target: NotifyMessage): Boolean {
        val type = NotifyMessageTargetType.from(target.TargetType)
        return type == NotifyMessageTargetType.GiftECoupon
    }
}
