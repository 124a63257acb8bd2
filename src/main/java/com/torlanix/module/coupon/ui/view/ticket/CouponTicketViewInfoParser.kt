package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import com.torlanix.base.utils.LoyaltyPointFormatter
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import java.math.BigDecimal

/** Turns a coupon into its ticket: a point-exchange coupon offers its exchange (by the exchange period), others show their use period. */
class CouponTicketViewInfoParser(private val context: Context) {
    fun parse(coupon: Coupon): CouponTicketViewInfo {
        val title = coupon.title?.takeIf { it.isNotEmpty() } ?: coupon.ecouponCustomType.orEmpty()
        return if (coupon.isPointExchange) {
            val points = LoyaltyPointFormatter.format(BigDecimal.valueOf(coupon.discountRate))
            CouponTicketViewInfo(
                title,
                coupon.useEndDate?.let { context.getString(R.string.coupon_ticket_exchange_until, DateTimeFormatter.format(it.timeLong)) },
                context.getString(R.string.coupon_point_exchange_list_point_exchange, points),
                coupon.limitCount > 0,
            )
        } else {
            CouponTicketViewInfo(
                title,
                coupon.collectStartDate?.let { context.getString(R.string.coupon_ticket_use_until, DateTimeFormatter.format(it.timeLong)) },
                null,
                false,
            )
        }
    }
}
