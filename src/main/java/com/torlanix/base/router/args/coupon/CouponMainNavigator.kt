/*
 * Picks between two coupon-main destinations depending on whether the coupon center switch read
 * through the context is enabled. When it is enabled, routes target the V2 activity with a typed
 * CouponMainActivityV2Arg. Otherwise the tab and coupon type are mapped to string tab and sub-tab
 * names for couponMainRoute. createRouteForTab and createNavigator go through buildRoute, while
 * createRouteFromUrl makes the same choice but takes its extra data from a URL. A new
 * CouponCenterSwitch is created on every check, so two calls can take different branches.
 */
package com.torlanix.base.router.args.coupon

import android.content.Context
import android.net.Uri
import com.torlanix.base.modulecontract.navigator.INavigator
import com.torlanix.base.router.RoutingNavigator
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.utils.UrlPathHelper
import com.torlanix.routeargs.argsgen.couponMainActivityV2Route

class CouponMainNavigator(private val context: Context) {

    fun createRouteForTab(tab: CouponMainTabEnum): RouteMeta? {
        return buildRoute(tab)
    }

    fun buildRoute(
        tab: CouponMainTabEnum, couponType: CouponType = CouponType.All
    ): RouteMeta? {

        if (isNewCouponCenter()) {
            return NyRouteDestinations.couponMainActivityV2Route(
                CouponMainActivityV2Arg(
                    tab,
                    couponType
                )
            )
        } else {
            // This tab-name mapping is duplicated in createRouteFromUrl and both copies must
            // agree; for example, CollectedCouponList becomes "myecoupon".
            val couponTabType: String = when (tab) {
                CouponMainTabEnum.CouponList -> "list"
                CouponMainTabEnum.CollectedCouponList -> "myecoupon"
                CouponMainTabEnum.CouponHistory -> "ecouponhistory"
            }

            // Example: CouponType.Gift gives sub tab "giftecoupon", so the route is
            // couponMainRoute("list", "giftecoupon") for the CouponList tab.
            val subTabType: String? = when (couponType) {
                CouponType.All -> null // no sub tab
                CouponType.Discount -> "ecoupon"
                CouponType.Gift -> "giftecoupon"
                CouponType.Shipping -> "freeshippingecoupon"
                CouponType.Store -> "Coupon"
                CouponType.ECouponCustom -> null // no sub tab
            }
            return NyRouteDestinations.couponMainRoute(couponTabType, subTabType)
        }
    }

    fun createNavigator(tab: CouponMainTabEnum, couponType: CouponType = CouponType.All): INavigator {
        // buildRoute's nullable result is asserted non-null, so a null route throws
        // NullPointerException before any RoutingNavigator exists.
        return RoutingNavigator(buildRoute(tab, couponType)!!)
    }

    fun createRouteFromUrl(mainTab: CouponMainTabEnum, regex: Regex, targetUrl: String): RouteMeta? {
        if (isNewCouponCenter()) {

            val uri = Uri.parse(targetUrl)
            // The lowercase "typedef" key wins, and "TypeDef" is read only when it is absent. When
            // neither is present, the empty string is what reaches CouponType.from.
            val typeDefStr = uri.getQueryParameter("typedef")
                ?: (uri.getQueryParameter("TypeDef") ?: "")
            val typeDef = CouponType.Companion.from(typeDefStr)
            // An id that is present but not numeric is treated as absent.
            val ecouponCustomId = uri.getQueryParameter("ecouponcustomid")?.toLongOrNull()
                ?: (uri.getQueryParameter("ECouponCustomId")?.toLongOrNull())

            // source may be null when the parameter is missing, and it is passed to
            // CouponMainUrlSourceEnum.from unchanged.
            val sourceStr = uri.getQueryParameter("source")
            val source = CouponMainUrlSourceEnum.from(sourceStr)
            // Only the exact key "ecouponCode" is read, with no second spelling as for typedef and
            // the custom id; it stays null when absent.
            val ecouponCode = uri.getQueryParameter("ecouponCode")
            return NyRouteDestinations.couponMainActivityV2Route(
                CouponMainActivityV2Arg(
                    mainTab,
                    typeDef,
                    ecouponCustomId,
                    source = source,
                    ecouponCode = ecouponCode
                )
            )
        } else {
            // On this path the query parameters are not consulted. The sub tab comes from the
            // "subTab" named group of the caller's regex via UrlPathHelper, and the main tab comes
            // from mainTab.
            val pattern = regex.toPattern()
            val matcher = pattern.matcher(targetUrl)

            val couponTabType: String = when (mainTab) {
                CouponMainTabEnum.CouponList -> "list"
                CouponMainTabEnum.CollectedCouponList -> "myecoupon"
                CouponMainTabEnum.CouponHistory -> "ecouponhistory"
            }

            val subTabType = UrlPathHelper.getNamedGroup(matcher, "subTab")
            return NyRouteDestinations.couponMainRoute(couponTabType, subTabType)
        }
    }

    fun isNewCouponCenter(): Boolean {
        return CouponCenterSwitch(context).isEnabled()
    }
}
