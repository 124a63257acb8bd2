/*
 * Routes any URL whose path contains /ecoupon/ecouponhistory, in any letter case, to the coupon
 * history tab, using the navigator that CouponNavigatorProvider returns for the context.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.utils.UrlChecker
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import kotlin.text.Regex
import kotlin.text.RegexOption

object CouponHistoryUrlDeterminer : UrlDeterminer() {

    private val urlPattern =
        Regex(""".*/ecoupon/ecouponhistory(?:/|).*""", RegexOption.IGNORE_CASE)

    /**
     * The URL's content is not read; every match opens the same tab.
     */
    override fun determine(target: String, context: Context): RouteMeta {
        return CouponNavigatorProvider.getNavigator(context)
            .createRouteForTab(CouponMainTabEnum.CouponHistory)!!
    }

    override fun isMatch(target: String): Boolean {
        return UrlChecker.matchesPattern(target, urlPattern)
    }
}
