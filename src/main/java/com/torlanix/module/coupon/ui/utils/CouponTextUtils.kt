package com.torlanix.module.coupon.ui.utils

import android.content.Context
import com.torlanix.module.coupon.R
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.module.coupon.model.Coupon
import java.math.BigDecimal

/** The coupon tickets' condition texts. */
class CouponTextUtils(private val context: Context) {

    /** "For <card> members" when the coupon is limited to a member card, else [fallback]. */
    fun getMemberCardText(cardName: String?, fallback: String?): String? =
        cardName?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.coupon_member_card_only, it) } ?: fallback

    /** A gift's condition: a minimum spend, a product to buy, or none. */
    fun getGiftUsingLimitText(hasECouponUsingMinPrice: Boolean, eCouponUsingMinPrice: BigDecimal?, isProductRequired: Boolean): String =
        getUsingLimitText(hasECouponUsingMinPrice, false, 0, isProductRequired, eCouponUsingMinPrice)

    /** The spend condition: a minimum amount or piece count, on some products only when so limited. */
    fun getUsingLimitText(
        hasECouponUsingMinPrice: Boolean,
        isApplicableForSomeProducts: Boolean,
        pieceThreshold: Int,
        isProductRequired: Boolean,
        eCouponUsingMinPrice: BigDecimal?,
    ): String {
        val limit = when {
            isProductRequired -> context.getString(R.string.coupon_limit_product_required)
            pieceThreshold > 0 -> context.getString(R.string.coupon_limit_min_pieces, pieceThreshold)
            hasECouponUsingMinPrice && eCouponUsingMinPrice != null ->
                context.getString(R.string.coupon_limit_min_price, eCouponUsingMinPrice.stripTrailingZeros().toPlainString())
            else -> context.getString(R.string.coupon_limit_none)
        }
        return if (isApplicableForSomeProducts) context.getString(R.string.coupon_limit_some_products, limit) else limit
    }

    /** The classic coupon's minimum spend (threshold when it has one). */
    fun getMinPriceText(coupon: Coupon): String =
        getUsingLimitText(coupon.isPointRedeemable, false, 0, false, coupon.threshold)

    /** What the classic coupon takes off: a price or a percentage; empty for neither. */
    fun getDiscountText(coupon: Coupon): String = when {
        coupon.isPercentageType || coupon.discountPercent > 0 -> context.getString(R.string.coupon_discount_percent, coupon.discountPercent.toInt())
        coupon.price.signum() > 0 -> context.getString(R.string.coupon_discount_price, PriceFormatHelper.of(coupon.price).format())
        else -> ""
    }
}
