/*
 * Builds, from one list coupon, the ticket the page draws. The info part is made from the coupon's
 * fields through CouponParserUtils. The stub holds the coupon id, the take deadline, and one
 * button chosen by the coupon's status. The clock is injected, so statuses can be worked out
 * against a fixed time.
 */
package com.torlanix.module.coupon.uiv2.main.list.data

import android.content.Context
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponButton
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketInfo
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketStubInfo
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import com.torlanix.module.coupon.uiv2.main.data.CouponHotTagStyle
import com.torlanix.module.coupon.uiv2.main.data.CouponParserUtils
import com.torlanix.module.coupon.uiv2.main.data.CouponTicketStatus
import com.torlanix.module.coupon.uiv2.pointexchange.data.defaultImageFor
import java.math.BigDecimal

/** Turns a coupon of the list into the ticket the page draws: only an available coupon can be taken. */
class CouponListTicketMapper(private val context: Context, private val now: () -> Long = System::currentTimeMillis) {
    private val parserUtils = CouponParserUtils(context)

    fun toStatus(ticket: CouponListResponse.Ticket): CouponTicketStatus {
        // A coupon with no take deadline is never counted down.
        val end = ticket.takeEndDateTime?.timeLong ?: return CouponTicketStatus.Normal
        // The time left must be at least 0 and under one day. 3 hours left gives CountDown, while
        // a passed deadline (negative) or 25 hours left gives Normal.
        return if (end - now() in 0 until DAY) CouponTicketStatus.CountDown else CouponTicketStatus.Normal
    }

    fun toTicket(
        ticket: CouponListResponse.Ticket,
        status: CouponListResponse.Status?,
        ticketSetting: CouponListResponse.TicketSetting?,
        ticketExtra: CouponListResponse.TicketExtra?,
    ): CouponComposeTicket.Ticket {
        val style = ticketSetting?.displayStyle
        // Only the online and offline flags feed the tags, and the other tag inputs are fixed off.
        // A null discount percent counts as zero. The threshold rule shows only for a positive
        // amount, written without trailing zeros: 100.00 gives "100", and 0 or null gives no rule.
        // The default image is used only when there is no image url. A display style in the ticket
        // setting marks the coupon hot and supplies the tag's text and colours.
        val info = CouponComposeTicketInfo(
            typeText = parserUtils.getTitle(ticket.couponType, ticket.title.orEmpty()),
            tag = parserUtils.getTags(ticket.isOnline == true, ticket.isOffline == true, false, false, false, emptyList()),
            discountText = parserUtils.getDescription(ticket.couponType, ticket.discountType, ticket.discountPrice, ticket.discountPercent ?: BigDecimal.ZERO),
            memberTierText = ticketExtra?.countWarningText.orEmpty(),
            descriptionText = ticket.title.orEmpty(),
            ruleText = ticket.priceThreshold?.takeIf { it.signum() > 0 }
                ?.let { context.getString(R.string.coupon_v2_price_threshold, it.stripTrailingZeros().toPlainString()) }.orEmpty(),
            imageUrl = ticket.imageUrl.orEmpty(),
            enableDefaultImage = ticket.imageUrl.isNullOrEmpty(),
            defaultImageRes = ticket.couponType.defaultImageFor(),
            isHot = style != null,
            hotTagStyle = style?.let { CouponHotTagStyle(it.labelText, it.textColor, it.backgroundColor) },
        )
        // Only Collected and SoldOut disable the button. Any other status, null included, offers
        // Take.
        val button = when (status) {
            CouponListResponse.Status.Collected ->
                CouponButton(CouponButtonType.Disable, context.getString(R.string.coupon_v2_taken), ButtonAction.NoAction)
            CouponListResponse.Status.SoldOut ->
                CouponButton(CouponButtonType.Disable, context.getString(R.string.coupon_v2_sold_out), ButtonAction.NoAction)
            else -> CouponButton(CouponButtonType.Primary, context.getString(R.string.coupon_v2_take), ButtonAction.Take)
        }
        // The slave id is always 0 here, and a missing take deadline gives a time of 0.
        val stub = CouponComposeTicketStubInfo(
            couponId = ticket.couponId,
            couponSlaveId = 0L,
            couponTime = CouponDateTime(ticket.takeEndDateTime?.timeLong ?: 0L, CouponDateTimeType.Take),
            buttons = listOf(button),
            isSelected = false,
        )
        return CouponComposeTicket.Ticket(info, stub)
    }

    private companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
