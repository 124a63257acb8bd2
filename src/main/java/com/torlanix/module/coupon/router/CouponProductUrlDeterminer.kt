/*
 * Maps coupon detail URLs such as .../ecoupon/detail/5 to the coupon product screen and works out
 * the visit's origin from the URL.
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
import com.torlanix.router.UrlDeterminerTool
import kotlin.text.Regex
import kotlin.text.RegexOption

object CouponProductUrlDeterminer : UrlDeterminer() {

    /**
     * After the id, any extra path up to a question mark is allowed; the optional from group
     * captures query text that contains redirectactivity in any case.
     */
    private val urlPattern =
        Regex(
            """.*/ecoupon/detail/(?<couponId>\d+)(?:/[^?]*|)(?:\?(?<from>.*redirectactivity.*)?.*)?""",
            RegexOption.IGNORE_CASE
        )

    override fun determine(target: String, context: Context): RouteMeta {
        val matcher = urlPattern.toPattern().matcher(target)
        val productId = UrlPathHelper.obtainGroupValue(matcher, "couponId") ?: "0"
        val from = UrlPathHelper.obtainGroupValue(matcher, "from")
        // The shopping-cart check comes first, so a cart URL gets SHOPPING_CART_ECOUPON even when
        // it has redirectactivity. Otherwise .../ecoupon/detail/5?RedirectActivity=1 gives
        // PROMOTION, and a URL with no query gives OTHER.
        val couponProductFrom = if (UrlDeterminerTool.isFromShoppingCart(target)) {
            CouponProductFrom.SHOPPING_CART_ECOUPON
        } else if (from.isNullOrEmpty().not()) {
            CouponProductFrom.PROMOTION
        } else {
            CouponProductFrom.OTHER
        }
        return NyRouteDestinations.buildCouponProductActivity(
            CouponProductActivityArgs(productId.toLong(), 0, couponProductFrom)
        )
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(target, urlPattern)
    }
}
