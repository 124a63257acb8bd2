package com.torlanix.module.coupon.ui

import androidx.annotation.StringRes
import com.torlanix.module.coupon.R

/** The classic coupon centre's main tabs, by the scheme name a route or link uses for each. */
enum class CouponMainTabs(val stopByScheme: String, @StringRes val title: Int) {
    CouponList("list", R.string.coupon_main_tab_list),
    MyCoupon("myecoupon", R.string.coupon_main_tab_my),
    CouponHistory("ecouponhistory", R.string.coupon_main_tab_history);

    companion object {
        /** The tab a scheme name stands for; an unknown or missing name gives the coupon list. */
        fun from(scheme: String?): CouponMainTabs = entries.firstOrNull { it.stopByScheme.equals(scheme, true) } ?: CouponList
    }
}
