package com.torlanix.nineyirouter.routeargs.argsgen

import androidx.core.os.bundleOf
import com.torlanix.base.modulecontract.coupon.CouponApplication
import com.torlanix.base.router.args.createRouteWithArgs
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.utils.ActivityNavUtils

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
    @JvmStatic
    fun couponMainRoute(mainTab: String, subTab: String?): RouteMeta = NyRouter.instance
        .build(CouponMainActivityArgs.KEY)
        .withRouteInfo { putExtras(CouponMainActivityArgs(mainTab, subTab).toBundle()) }

    /** A shop (store) coupon's detail, as a coupon the member holds or not. */
    @JvmStatic
    @JvmOverloads
    fun shopCouponDetail(couponId: Long, isMemberCoupon: Boolean = false): RouteMeta = NyRouter.instance
        .build(SHOP_COUPON_DETAIL)
        .withRouteInfo { putExtras(bundleOf("couponId" to couponId, "isMemberCoupon" to isMemberCoupon)) }

    /** The classic coupon centre's e-coupon list. */
    @JvmStatic
    fun ecouponList(): RouteMeta = couponMainRoute("list", "ecoupon")

    /** The store-picker web page at [url], which reads the coupon from its JSON ([couponJson]). */
    @JvmStatic
    fun selectStore(couponJson: String, url: String): RouteMeta = createRouteWithArgs(
        ActivityNavUtils.WEB_PAGE,
        bundleOf("url" to url, CouponApplication.COUPON_SELECT_STORE_WEB_VIEW_COUPON to couponJson),
    )

    /** A CMS block's coupon target is a shop coupon. */
    fun buildCouponDestination(couponId: Long): RouteMeta = shopCouponDetail(couponId)

    const val SHOP_COUPON_DETAIL = "com.torlanix.nineyirouter.routeargs.argsgen.ShopCouponDetail"
}
