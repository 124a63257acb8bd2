/*
 * Holds the display text, tags, image and hot-tag settings for one coupon ticket card.
 * defaultImageRes falls back to DefaultImageRes, isHot to false and hotTagStyle to null unless
 * given.
 */
package com.torlanix.module.coupon.uiv2.main.data

import com.torlanix.module.coupon.uiv2.pointexchange.data.DefaultImageRes

data class CouponComposeTicketInfo(
    val typeText: String,
    val tag: List<String>,
    val discountText: String,
    val memberTierText: String,
    val descriptionText: String,
    val ruleText: String,
    val imageUrl: String,
    val enableDefaultImage: Boolean = false,
    val defaultImageRes: Int = DefaultImageRes,
    val isHot: Boolean = false,
    val hotTagStyle: CouponHotTagStyle? = null
)
