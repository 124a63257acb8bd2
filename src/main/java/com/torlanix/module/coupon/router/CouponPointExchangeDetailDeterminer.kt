/*
 * Maps point-exchange coupon detail URLs to the coupon product screen, tagging the visit as coming
 * from a point-exchange URL.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.utils.UrlChecker
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.UrlDeterminer
import com.torlanix.nineyirouter.utils.UrlPathHelper
import com.torlanix.routeargs.argsgen.buildCouponProductActivity
import kotlin.text.Regex
import kotlin.text.RegexOption

object CouponPointExchangeDetailDeterminer : UrlDeterminer() {

    /**
     * Needs a query string with an ecouponid number, matched case-insensitively:
     * .../LoyaltyPoint/ECouponDetail?eCouponId=42 captures 42.
     */
    private val urlPattern =
        Regex(""".*/loyaltypoint/ecoupondetail/?\?.*ecouponid=(?<eCouponId>\d+).*""", RegexOption.IGNORE_CASE)

    override fun determine(target: String, context: Context): RouteMeta {
        val matcher = urlPattern.toPattern().matcher(target)
        // A missing group, or a value too large for a Long such as twenty digits, makes the result
        // null, and the id falls back to 0.
        val eCouponId = UrlPathHelper.obtainGroupValue(matcher, "eCouponId")?.toLongOrNull() ?: 0L
        return NyRouteDestinations.buildCouponProductActivity(
            CouponProductActivityArgs(eCouponId, 0, CouponProductFrom.POINT_EXCHANGE_URL)
        )
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(target, urlPattern)
    }
}
