/*
 * Maps referral coupon links of the form .../ref/<segment>/ecoupon/<id>, optionally under
 * /v2/official, to the coupon product screen with origin OTHER.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.utils.UrlChecker
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.service.UrlDeterminer
import com.torlanix.nineyirouter.utils.UrlPathHelper
import com.torlanix.routeargs.argsgen.buildCouponProductActivity
import kotlin.text.Regex
import kotlin.text.RegexOption

object CouponProductRefUrlDeterminer : UrlDeterminer() {

    /**
     * The segment from NyConfigV2.refPathSegment is read once, when this object initialises, and
     * is placed into the regex text as it is.
     */
    private val urlPattern =
        Regex(
            """.*(?:/v2/official|)/ref/${NyConfigV2.refPathSegment()}/ecoupon/(?<couponId>\d+)/?""",
            RegexOption.IGNORE_CASE
        )

    override fun determine(target: String, context: Context): RouteMeta {
        val matcher = urlPattern.toPattern().matcher(target)
        // A missing group falls back to "0". Because toLong is used, the captured digits must fit
        // in a Long; for example, .../ecoupon/77/ gives coupon 77.
        val productId = UrlPathHelper.obtainGroupValue(matcher, "couponId") ?: "0"
        return NyRouteDestinations.buildCouponProductActivity(
            CouponProductActivityArgs(productId.toLong(), 0, CouponProductFrom.OTHER)
        )
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(target, urlPattern)
    }
}
