/*
 * Builds a BatchPointExchangeTarget from either a point list item or a Coupon in the same way. The
 * discount type string is parsed into CouponDiscountType and then CouponType. Gift coupons take a
 * plain text title, while every other type gets a description from CouponParserUtils. Missing
 * quantity values fall back to 999. The caller supplies the total point amount and channel, and
 * the Context is used only to build that description.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data

import android.content.Context
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.uiv2.main.data.CouponParserUtils
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import java.math.BigDecimal

/**
 * maxQuantity is AvailableQty converted to Int, or 999 when AvailableQty is null.
 */
fun ECouponPointListItem.ofPointListItem(
    totalPoint: BigDecimal,
    exchangeChannel: ExchangeChannel,
    context: Context,
): BatchPointExchangeTarget {
    val couponDiscountType = CouponDiscountType.from(DiscountTypeDef)
    // If CouponDiscountType.from yields null, couponType is null too, so the title goes through
    // getDescription and the target keeps a null type.
    val couponType = couponDiscountType?.let { CouponType.from(it) }

    return BatchPointExchangeTarget(
        couponId = this.Id,
        imageUrl = this.ImgUrl.orEmpty(),
        // Gift coupons show their ticket text, others a formatted discount
        title = if (couponType === CouponType.Gift) {
            this.TicketDisplayText
        } else {
            val couponParserUtils = CouponParserUtils(context = context)
            couponParserUtils.getDescription(
                type = couponType, discountType = couponDiscountType,
                discountPrice = this.DiscountPrice, discountPercent = BigDecimal.valueOf(this.DiscountPercent),
            )
        },
        unitPoint = this.ExchangePointCost,
        maxQuantity = this.AvailableQty?.toInt() ?: 999,
        isRedeemQtyLimited = IsRedeemQtyLimited ?: false,
        displayRedeemQty = if (IsRedeemQtyLimited == true) {
            // The item's count is used only when IsRedeemQtyLimited is true. A false or null flag,
            // or a missing count, gives 999.
            this.DisplayRedeemQty ?: 999
        } else {
            999
        },
        totalPoint = totalPoint,
        exchangeChannel = exchangeChannel,
        couponType = couponType,
    )
}

/**
 * Maps a Coupon onto the same target from other fields: imageUrl from description, the Gift title
 * from ecouponCustomType, unitPoint from discountRate, maxQuantity from discountLimit and the
 * limit flag from publicFlag.
 */
fun Coupon.ofCoupon(
    totalPoint: BigDecimal,
    exchangeChannel: ExchangeChannel,
    context: Context,
): BatchPointExchangeTarget {
    // A null discountTypeDef is passed as an empty string rather than null.
    val couponDiscountType = CouponDiscountType.from(discountTypeDef.orEmpty())
    val couponType = couponDiscountType?.let { CouponType.from(it) }
    // A null publicFlag counts as false, and this one value decides both isRedeemQtyLimited and
    // whether sortIndex is used.
    val isPublicFlag = publicFlag ?: false
    return BatchPointExchangeTarget(
        couponId = this.couponId,
        imageUrl = this.description.orEmpty(),
        title = if (couponType === CouponType.Gift) {
            this.ecouponCustomType.orEmpty()
        } else {
            val couponParserUtils = CouponParserUtils(context = context)
            couponParserUtils.getDescription(
                type = couponType, discountType = couponDiscountType,
                discountPrice = this.discountPrice, discountPercent = BigDecimal.valueOf(this.discountPercent),
            )
        },
        unitPoint = discountRate,
        maxQuantity = discountLimit ?: 999,
        isRedeemQtyLimited = isPublicFlag,
        displayRedeemQty = if (isPublicFlag) {
            // For example, publicFlag true with sortIndex 5 gives 5, true with a null sortIndex
            // gives 999, and false gives 999 whatever sortIndex holds.
            sortIndex ?: 999
        } else {
            999
        },
        totalPoint = totalPoint,
        exchangeChannel = exchangeChannel,
        couponType = couponType,
    )
}
