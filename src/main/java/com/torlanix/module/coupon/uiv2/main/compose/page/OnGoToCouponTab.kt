package com.torlanix.module.coupon.uiv2.main.compose.page

import com.torlanix.base.router.args.coupon.CouponMainTabEnum

/** Asks the coupon centre that embeds a page to switch to one of its tabs. */
fun interface OnGoToCouponTab {
    fun onGoToCouponTab(tab: CouponMainTabEnum)
}
