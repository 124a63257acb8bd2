/*
 * Turns a coupon deadline into display text. formatEndTimeText formats the date and passes it to
 * buildEndTimeText. That function picks a string resource by the date-time type and by whether the
 * text is a countdown.
 */
package com.torlanix.module.coupon.uiv2.main.compose.ticket

import android.content.Context
import com.torlanix.ecoupon.helper.ECouponUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import java.util.Date

/**
 * Builds the end time text of this coupon date time, showing the formatted date rather than a countdown
 */
internal fun CouponDateTime.formatEndTimeText(context: Context): String {
    val adjustedEndTime = ECouponUtils.formatDisplayDate(context, Date(timeMillis))
    // isCountdown is false here, so Take and Use yield their end-time strings rather than the
    // countdown string.
    return buildEndTimeText(context, adjustedEndTime, type, false)
}

internal fun buildEndTimeText(context: Context, leftTime: String, type: CouponDateTimeType?, isCountdown: Boolean): String {
    // A null type falls to the else branch and returns an empty string.
    return when (type) {
        CouponDateTimeType.Take -> {
            if (isCountdown) {
                context.getString(R.string.coupon_countdown, leftTime)
            } else {
                String.format(context.getString(R.string.coupon_list_item_take_end_time), leftTime)
            }
        }
        CouponDateTimeType.Use -> {
            if (isCountdown) {
                context.getString(R.string.coupon_countdown, leftTime)
            } else {
                String.format(context.getString(R.string.coupon_list_item_use_end_time), leftTime)
            }
        }
        // Exchange ignores isCountdown and always formats the redemption countdown string with
        // leftTime.
        CouponDateTimeType.Exchange -> {
            String.format(context.getString(R.string.coupon_redemption_countdown), leftTime)
        }
        else -> {
            ""
        }
    }
}
