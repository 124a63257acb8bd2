/*
 * Turns a Coupon into the values a ticket displays. It formats a period from two dates, builds the
 * condition with CouponTextUtils, and adds a transfer button only for special coupons of the
 * coupon-use usage type.
 */
package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponDataUsageType
import com.torlanix.module.coupon.ui.utils.CouponTextUtils
import java.text.SimpleDateFormat
import java.util.Date

/** The ticket of a coupon read the detail's way: collectEndDate / collectStartDate are the use start / end. */
class CouponTicketViewInfoParser(private val context: Context) {
    /**
     * Builds a new date format and a new CouponTextUtils on each call.
     */
    fun parse(coupon: Coupon): CouponTicketViewInfo {
        // Dates print as year/month/day, for example 2-digit month and day with a 4-digit year.
        val format = SimpleDateFormat("yyyy/MM/dd")
        val start = coupon.collectEndDate
        val end = coupon.collectStartDate
        // If either date is null the period is an empty string, which makes CouponTicketView hide
        // the period line.
        val period = if (start != null && end != null) {
            context.getString(R.string.coupon_ticket_use_period, format.format(Date(start.timeLong)), format.format(Date(end.timeLong)))
        } else {
            ""
        }
        // Both conditions must hold; a special coupon of any other usage type gets no button.
        val transferable = coupon.isSpecialFlag && coupon.usageType == CouponDataUsageType.ForCouponUse
        // The condition passes isProductRequired as false, so it reads as the minimum spend when
        // isPointRedeemable is set and threshold is not null, and as "no limit" otherwise.
        return CouponTicketViewInfo(
            title = coupon.title.orEmpty(),
            condition = CouponTextUtils(context).getGiftUsingLimitText(coupon.isPointRedeemable, coupon.threshold, false),
            period = period,
            imageUrl = coupon.description,
            buttonText = if (transferable) context.getString(R.string.coupon_ticket_transfer) else null,
        )
    }
}
