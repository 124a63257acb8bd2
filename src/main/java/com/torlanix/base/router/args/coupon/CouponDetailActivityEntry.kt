/*
 * Marks the coupon detail route entry and adds no members to RouteEntry.
 */
package com.torlanix.base.router.args.coupon

import com.torlanix.nineyirouter.entry.RouteEntry

interface CouponDetailActivityEntry : RouteEntry
