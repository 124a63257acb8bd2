@file:JvmName("NyCouponRoutes")

package com.torlanix.routeargs.argsgen

import com.torlanix.module.coupon.router.CouponOfflineUseActivityArgs
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs

/** The coupon module's screens by route key; packageName is the app's package, which holds the module. */
fun couponRouteStoredList(packageName: String): List<RouteStored> = listOf(
    RouteStored("com.torlanix.base.router.args.coupon.CouponDetailActivity", "$packageName.module.coupon.ui.detail.CouponDetailActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponProductActivity", "$packageName.module.coupon.ui.product.CouponProductActivity"),
    RouteStored(CouponMainActivityArgs.KEY, "$packageName.module.coupon.ui.CouponMainActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponMainActivityV2", "$packageName.module.coupon.uiv2.main.CouponMainActivityV2"),
)

/** The offline-use screen of a held coupon (not in the app yet: the route opens nothing). */
fun NyRouteDestinations.toCouponOfflineUseActivity(args: CouponOfflineUseActivityArgs): RouteMeta = NyRouter.instance
    .build(CouponOfflineUseActivityArgs.KEY)
    .withRouteInfo { putExtras(args.toBundle()) }
