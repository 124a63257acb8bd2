/*
 * Holds display data for one point-exchange coupon ticket. toComposeTicketInfo merges its ruleText
 * and dateTime into one text; the hot flag is off and the hot style null unless given.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponHotTagStyle

data class PointExchangeCouponTicketInfo(
    val typeText: String,
    val tag: List<String>,
    val discountText: String,
    val memberTierText: String,
    val descriptionText: String,
    val ruleText: String,
    val dateTime: CouponDateTime,
    val imageUrl: String,
    val defaultImageRes: Int,
    val isHot: Boolean = false,
    val hotTagStyle: CouponHotTagStyle? = null
)
