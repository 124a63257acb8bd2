/*
 * Maps a point-exchange ticket onto the shared CouponComposeTicketInfo, copying most fields
 * unchanged.
 */
@file:JvmName("PointExchangeCouponTicketInfoKt")

package com.torlanix.module.coupon.uiv2.pointexchange.data

import android.content.Context
import com.torlanix.module.coupon.uiv2.main.compose.ticket.formatEndTimeText
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketInfo

fun PointExchangeCouponTicketInfo.toComposeTicketInfo(context: Context): CouponComposeTicketInfo {
    // A non-blank ruleText sits on the line above the formatted end time, so "Weekdays only"
    // becomes "Weekdays only\n" plus that text. An empty or whitespace-only ruleText yields the
    // end time alone.
    val endTimeInfo = if (ruleText.isNotBlank()) {
        // 有使用期限規則文字時
        "$ruleText\n${dateTime.formatEndTimeText(context)}"
    } else {
        // 沒有使用期限規則文字時
        dateTime.formatEndTimeText(context)
    }
    // The merged text fills the ruleText slot, and the default image is always enabled.
    return CouponComposeTicketInfo(
        typeText = typeText,
        tag = tag,
        discountText = discountText,
        memberTierText = memberTierText,
        descriptionText = descriptionText,
        ruleText = endTimeInfo,
        imageUrl = imageUrl,
        enableDefaultImage = true,
        defaultImageRes = defaultImageRes,
        isHot = isHot,
        hotTagStyle = hotTagStyle
    )
}
