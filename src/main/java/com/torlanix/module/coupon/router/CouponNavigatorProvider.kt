package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponMainNavigator

/** The coupon centre's navigator for a context. */
object CouponNavigatorProvider {
    fun getNavigator(context: Context) = CouponMainNavigator(context)
}
