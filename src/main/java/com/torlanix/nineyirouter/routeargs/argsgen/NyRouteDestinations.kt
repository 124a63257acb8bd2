package com.torlanix.nineyirouter.routeargs.argsgen

import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteMeta

/** The library's own routes; the app adds its typed builders as extensions of this object. */
object NyRouteDestinations {
    /** The login screen, which opens next after a successful login when one is given. */
    @JvmStatic
    @JvmOverloads
    fun toLogin(next: RouteMeta? = null): RouteMeta = NyRouter.instance
        .build(LoginMainActivityArgs.KEY)
        .withRouteInfo { putExtras(LoginMainActivityArgs(next).toBundle()) }

    /** Joining as a member goes through login. */
    @JvmStatic
    fun addToMemberRoute(): RouteMeta = toLogin()

    /** The classic coupon centre at a main tab ("list", "myecoupon", "ecouponhistory") and sub tab. */
    fun couponMainRoute(mainTab: String, subTab: String?): RouteMeta = NyRouter.instance
        .build(CouponMainActivityArgs.KEY)
        .withRouteInfo { putExtras(CouponMainActivityArgs(mainTab, subTab).toBundle()) }

    /** A shop (store) coupon's detail. */
    fun shopCouponDetail(couponId: Long): RouteMeta = NyRouter.instance
        .build(SHOP_COUPON_DETAIL)
        .withRouteInfo { putExtras(androidx.core.os.bundleOf("couponId" to couponId)) }

    /** A CMS block's coupon target is a shop coupon. */
    fun buildCouponDestination(couponId: Long): RouteMeta = shopCouponDetail(couponId)

    const val SHOP_COUPON_DETAIL = "com.torlanix.nineyirouter.routeargs.argsgen.ShopCouponDetail"
}
