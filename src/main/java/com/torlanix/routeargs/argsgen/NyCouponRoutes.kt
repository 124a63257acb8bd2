@file:JvmName("NyCouponRoutes")

package com.torlanix.routeargs.argsgen

import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs

/** The coupon module's screens by route key; packageName is the app's package, which holds the module. */
fun couponRouteStoredList(packageName: String): List<RouteStored> = listOf(
    RouteStored("com.torlanix.base.router.args.coupon.CouponDetailActivity", "$packageName.module.coupon.ui.detail.CouponDetailActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponProductActivity", "$packageName.module.coupon.ui.product.CouponProductActivity"),
    RouteStored(CouponMainActivityArgs.KEY, "$packageName.module.coupon.ui.CouponMainActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponMainActivityV2", "$packageName.module.coupon.uiv2.main.CouponMainActivityV2"),
)
