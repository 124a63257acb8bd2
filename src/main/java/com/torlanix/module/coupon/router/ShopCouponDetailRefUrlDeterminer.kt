/*
 * Recognises shop coupon links of the form /ref/{shopId}/coupon/{couponId}, optionally preceded by
 * /v2/official, and routes them to the shop coupon detail screen. isMatch uses the pattern through
 * UrlChecker, and determine uses the same pattern to read the couponId named group from a new
 * matcher.
 */
package com.torlanix.module.coupon.router

import android.content.Context

import com.torlanix.base.utils.UrlChecker
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.UrlDeterminer
import com.torlanix.nineyirouter.utils.UrlPathHelper
import kotlin.text.RegexOption

/**
 * 處理 (/v2/official)/ref/{shopId}/coupon/{couponId} 格式的網址
 */
class ShopCouponDetailRefUrlDeterminer private constructor() : UrlDeterminer() {

    companion object {
        val instance = ShopCouponDetailRefUrlDeterminer()
        /**
         * The shop id is read once, when the companion is initialized, so only links for that shop
         * match. With shop id 5, "/ref/5/coupon/31/" gives couponId 31, and case is ignored.
         */
        val refUrlPattern = (
                ".*(?:/v2/official|)/ref/${NyConfigV2.getShopId()}" +
                        "/coupon/(?<couponId>\\d+)/?"
                ).toRegex(RegexOption.IGNORE_CASE)
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(
            target,
            refUrlPattern
        )
    }

    override fun determine(target: String, context: Context): RouteMeta? {
        val matcher = refUrlPattern.toPattern().matcher(target)
        val couponId = UrlPathHelper.getNamedGroup(matcher, "couponId") ?: "0"
        return NyRouteDestinations.shopCouponDetail(couponId.toLong())
    }
}
