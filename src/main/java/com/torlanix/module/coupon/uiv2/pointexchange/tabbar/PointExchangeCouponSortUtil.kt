/*
 * Turns each point-exchange sort option into its localized label, read from this module's string
 * resources through the given Context.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.tabbar

import android.content.Context
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.R

/**
 * The when has no else branch, so it compiles only while it covers every PointExchangeCouponSort
 * value. Any new value needs a label here.
 */
fun PointExchangeCouponSort.sortLabel(context: Context): String =
    when (this) {
        PointExchangeCouponSort.PointAsc -> context.getString(R.string.coupon_sort_exchange_point_ascending)
        PointExchangeCouponSort.PointDesc -> context.getString(R.string.coupon_sort_exchange_point_descending)
        PointExchangeCouponSort.RedeemCloseToFar -> context.getString(R.string.coupon_sort_redeem_date_close_to_far)
        PointExchangeCouponSort.RedeemFarToClose -> context.getString(R.string.coupon_sort_redeem_date_far_to_close)
    }
