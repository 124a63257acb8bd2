/*
 * Maps a push message of type Coupon to the shop coupon detail route, taking the coupon id from
 * CustomField1. isMatch compares the converted message type. determine trims and parses the field
 * and returns null when it is not a Long.
 */
package com.torlanix.module.coupon.router

import android.content.Context

import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import kotlin.reflect.KClass

/**
 * 處理 Coupon 推播訊息內容物轉換，其中 CustomField1 為 shop coupon ID
 */
internal class ShopCouponDetailDeterminer private constructor() : DestinationDeterminer<NotifyMessage>() {

    companion object {
        val instance = ShopCouponDetailDeterminer()
    }

    override fun targetClass(): KClass<NotifyMessage> {
        return NotifyMessage::class
    }

    override fun determine(target: NotifyMessage, context: Context): RouteMeta? {
        val id = target.CustomField1.trim().toLongOrNull()
        // A CustomField1 of "88 " routes to coupon 88, and an empty field routes nowhere.
        return id?.let {
            NyRouteDestinations.shopCouponDetail(it)
        }
    }

    override fun isMatch(target: NotifyMessage): Boolean {
        val type = NotifyMessageTargetType.from(target.TargetType)
        return type == NotifyMessageTargetType.Coupon
    }
}
