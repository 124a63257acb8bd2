/*
 * Sends every URL containing /loyaltypoint/ecouponlist to the member loyalty point screen, opened
 * on its point-exchange tab.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.base.utils.UrlChecker
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.UrlDeterminer
import com.torlanix.routeargs.argsgen.buildMemberLoyaltyPoint
import kotlin.text.Regex
import kotlin.text.RegexOption

object CouponPointExchangeListDeterminer : UrlDeterminer() {

    /**
     * Case-insensitive; the final group lets the segment either end the pattern or be followed by
     * a slash and any further path.
     */
    private val urlPattern =
        Regex(""".*/loyaltypoint/ecouponlist(/.*|)""", RegexOption.IGNORE_CASE)

    /**
     * The URL itself is not read beyond matching.
     */
    override fun determine(target: String, context: Context): RouteMeta {
        return NyRouteDestinations.buildMemberLoyaltyPoint(
            MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointExchange)
        )
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(target, urlPattern)
    }
}
