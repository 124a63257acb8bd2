@file:JvmName("NyCouponRoutes")

package com.torlanix.routeargs.argsgen

import com.torlanix.module.coupon.router.CouponOfflineUseActivityArgs
import com.torlanix.module.coupon.router.QuickRedeemActivityArgs
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

/** The coupon module's screens by route key; packageName is the app's package, which holds the module. */
fun couponRouteStoredList(packageName: String): List<RouteStored> = listOf(
    RouteStored("com.torlanix.base.router.args.coupon.CouponDetailActivity", "$packageName.module.coupon.ui.detail.CouponDetailActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponProductActivity", "$packageName.module.coupon.ui.product.CouponProductActivity"),
    RouteStored(CouponMainActivityArgs.KEY, "$packageName.module.coupon.ui.CouponMainActivity"),
    RouteStored("com.torlanix.base.router.args.coupon.CouponMainActivityV2", "$packageName.module.coupon.uiv2.main.CouponMainActivityV2"),
)

/** Using a held coupon in a store (barcode or app verification); the screen is not in the app, so the key stays unregistered. */
fun NyRouteDestinations.toCouponOfflineUseActivity(args: CouponOfflineUseActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.coupon.CouponOfflineUseActivity")
    .withRouteInfo { putExtras(args.toBundle()) }

/** Redeeming a held coupon at once in the app; the screen is not in the app, so the key stays unregistered. */
fun NyRouteDestinations.toQuickRedeemActivity(args: QuickRedeemActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.coupon.QuickRedeemActivity")
    .withRouteInfo { putExtras(args.toBundle()) }
