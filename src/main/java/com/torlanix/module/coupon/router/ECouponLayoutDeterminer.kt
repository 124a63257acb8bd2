/*
 * Routes a layout-template item whose target type is ECoupon to the coupon product screen. isMatch
 * accepts the item only when its type number converts to TargetType.ECoupon. determine parses the
 * target id and builds the route, returning null when the id is not a number. The constructor is
 * private, so the companion's instance is the one shared object.
 */
package com.torlanix.module.coupon.router

import android.content.Context

import com.torlanix.base.data.enumator.TargetType
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.utils.EnumUtils
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import com.torlanix.routeargs.argsgen.toCouponProductActivity
import kotlin.reflect.KClass

/**
 * 處理 ECoupon TargetInfo 輸入 Layout Template，轉換為 CouponProduct
 */
internal class ECouponLayoutDeterminer private constructor() : DestinationDeterminer<LayoutTemplateData>() {

    companion object {
        val instance = ECouponLayoutDeterminer()
    }

    override fun targetClass(): KClass<LayoutTemplateData> {
        return LayoutTemplateData::class
    }

    override fun determine(target: LayoutTemplateData, context: Context): RouteMeta? {
        // Trimming first lets " 42 " parse to 42, while an empty or non-numeric id gives null and
        // no route.
        val id = target.targetInfo.targetId.trim().toLongOrNull()
        return id?.let {
            NyRouteDestinations.toCouponProductActivity(
                CouponProductActivityArgs(it, 0L, CouponProductFrom.OTHER)
            )
        }
    }

    override fun isMatch(target: LayoutTemplateData): Boolean {
        val targetType =
            EnumUtils.fromIntNullable(target.targetInfo.targetType, TargetType.values()) ?: return false
        return targetType == TargetType.ECoupon
    }
}
