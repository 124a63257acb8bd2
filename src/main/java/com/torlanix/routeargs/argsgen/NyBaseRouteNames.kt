/*
 * Gives the coupon screens' route builders more names: each extension on NyRouteDestinations hands
 * its args unchanged to the matching build function and returns that RouteMeta. Two names for one
 * screen therefore always build the same route. JvmName with JvmMultifileClass makes Java see
 * these as static methods of the NyBaseRoutes class, which several files may share.
 */
@file:JvmName("NyBaseRoutes")
@file:JvmMultifileClass

package com.torlanix.routeargs.argsgen

import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

// The names the coupon code calls the NyBaseRoutes builders by.
fun NyRouteDestinations.toCouponProductActivity(args: CouponProductActivityArgs): RouteMeta = buildCouponProductActivity(args)

fun NyRouteDestinations.couponProductActivity(args: CouponProductActivityArgs): RouteMeta = buildCouponProductActivity(args)

fun NyRouteDestinations.toCouponDetailActivity(args: CouponDetailActivityArgs): RouteMeta = buildCouponDetailActivity(args)

fun NyRouteDestinations.couponDetailActivity(args: CouponDetailActivityArgs): RouteMeta = buildCouponDetailActivity(args)

/**
 * The store-choose screen has only this to-prefixed name.
 */
fun NyRouteDestinations.toCouponStoreChooseActivity(args: CouponStoreChooseActivityArg): RouteMeta =
    buildCouponStoreChooseActivity(args)

fun NyRouteDestinations.toCouponMainActivityV2(args: CouponMainActivityV2Arg): RouteMeta = buildCouponMainActivityV2(args)

/**
 * Unlike the other pairs, this second name ends in Route.
 */
fun NyRouteDestinations.couponMainActivityV2Route(args: CouponMainActivityV2Arg): RouteMeta = buildCouponMainActivityV2(args)

