/*
 * Turns a layout-template item into a coupon route when its target type maps to TargetType.Coupon,
 * using the item's target id as the coupon id.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.data.enumator.TargetType
import com.torlanix.base.utils.EnumUtils
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.DestinationDeterminer
import kotlin.reflect.KClass

internal object CouponLayoutDeterminer : DestinationDeterminer<LayoutTemplateData>() {
    override fun targetClass(): KClass<*> = LayoutTemplateData::class

    /**
     * The id is trimmed and parsed: " 123 " gives coupon 123, while a blank or non-numeric id
     * gives null and no route.
     */
    override fun determine(target: LayoutTemplateData, context: Context): RouteMeta? {
        return target.targetInfo.targetId.trim().toLongOrNull()?.let { targetId ->
            NyRouteDestinations.buildCouponDestination(targetId)
        }
    }

    override fun isMatch(target: LayoutTemplateData): Boolean {
        val targetType = target.targetInfo.targetType
        return EnumUtils.fromIntNullable(targetType, TargetType.values()) == TargetType.Coupon
    }
}
