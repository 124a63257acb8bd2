/*
 * Recognises URLs containing /coupon/detail/{couponId}, with any further path after it, and routes
 * them to the shop coupon detail screen. isMatch and determine share one case-insensitive pattern.
 * determine reads the couponId named group and falls back to 0 when the group yields nothing.
 */
package com.torlanix.module.coupon.router

import android.content.Context

import com.torlanix.base.utils.UrlChecker
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.UrlDeterminer
import com.torlanix.nineyirouter.utils.UrlPathHelper
import kotlin.text.RegexOption

/**
 * 處理 shop coupon detail url，其中 couponId 為 shop coupon ID
 */
class ShopCouponDetailUrlDeterminer private constructor() : UrlDeterminer() {

    companion object {
        val instance = ShopCouponDetailUrlDeterminer()
        /**
         * For "/coupon/detail/123/share" the group captures 123, while "/coupon/detail/abc" does
         * not match.
         */
        val urlPattern = (".*/coupon/detail/(?<couponId>\\d+)(?:/.*|)").toRegex(RegexOption.IGNORE_CASE)
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(
            target,
            urlPattern
        )
    }

    override fun determine(target: String, context: Context): RouteMeta? {
        val matcher = urlPattern.toPattern().matcher(target)
        val couponId = UrlPathHelper.getNamedGroup(matcher, "couponId") ?: "0"

        return NyRouteDestinations.shopCouponDetail(couponId.toLong())
    }
}
