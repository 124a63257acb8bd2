/*
 * Turns one ECouponPointListItem into the two halves of a point-exchange ticket. createTicketInfo
 * builds the descriptive body, and createTicketStubInfo builds the stub's single button from stock
 * and the member's point balance. Text and tag wording is delegated to CouponParserUtils and
 * CouponTextUtils, both built from the same Context that resolves strings here. The methods are
 * independent, and PointExchangeCouponTicket pairs their results.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import android.content.Context
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.utils.CouponTextUtils
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import com.torlanix.module.coupon.uiv2.main.data.CouponHotTagStyle
import com.torlanix.module.coupon.uiv2.main.data.CouponParserUtils
import java.math.BigDecimal

class CouponPointExchangeParser(private val context: Context) {

    private val parserUtils = CouponParserUtils(context)
    private val textUtils = CouponTextUtils(context)

    fun createTicketInfo(coupon: ECouponPointListItem): PointExchangeCouponTicketInfo {
        val type = CouponDiscountType.from(coupon.DiscountTypeDef)
        // typeDef is null whenever DiscountTypeDef maps to no CouponDiscountType. That null
        // reaches the title, description and defaultImageFor, and defaultImageFor falls back to
        // the generic image.
        val typeDef = type?.let { CouponType.from(it) }

        val title = parserUtils.getTitle(typeDef, "")
        // Tags are always built with isActivated false, and a null CatalogList is passed as an
        // empty list.
        val tags =
            parserUtils.getTags(
                isOnline = coupon.IsOnline,
                isOffline = coupon.IsOffline,
                isAppOnlyRedeem = coupon.isAppOnlyRedeem,
                isCustomType = typeDef == CouponType.ECouponCustom,
                isActivated = false,
                couponCatalogList = coupon.CatalogList ?: listOf(),
            )
        val description =
            parserUtils.getDescription(
                typeDef,
                type,
                coupon.DiscountPrice,
                discountPercent = BigDecimal.valueOf(coupon.DiscountPercent),
            )

        // A null member-card text becomes an empty string, so memberTierText is never null.
        val subTitle = textUtils.getMemberCardText(coupon.CrmShopMemberCardName, null) ?: ""
        val additionText: String = coupon.TicketDisplayText

        // Custom and store coupons get no rule text, and gift coupons use the gift wording. Every
        // other type, including a null type, uses the general threshold text with
        // isProductRequired fixed to false.
        val couponUsingLimitText =
            if (typeDef == CouponType.ECouponCustom || typeDef == CouponType.Store) {
                ""
            } else if (typeDef == CouponType.Gift) {
                textUtils.getGiftUsingLimitText(coupon.HasECouponUsingMinPrice, coupon.ECouponUsingMinPrice, coupon.IsProductRequired)
            } else {
                textUtils.getUsingLimitText(
                    hasECouponUsingMinPrice = coupon.HasECouponUsingMinPrice,
                    isApplicableForSomeProducts = coupon.IsApplicableForSomeProducts,
                    pieceThreshold = coupon.PieceThreshold,
                    isProductRequired = false,
                    eCouponUsingMinPrice = coupon.ECouponUsingMinPrice,
                )
            }

        val imgUrl: String = coupon.ImgUrl
        val defaultImage = typeDef.defaultImageFor()

        // A missing EndDateTime becomes 0 ms rather than null.
        val couponDateTime =
            CouponDateTime(
                timeMillis = coupon.EndDateTime?.timeLong ?: 0L,
                type = CouponDateTimeType.Exchange,
            )
        // isHot only reflects whether DisplayStyle exists. The style object is built either way
        // and holds nulls when DisplayStyle is absent.
        val isDisplayStyle = coupon.DisplayStyle != null
        val couponHotTag =
            CouponHotTagStyle(
                coupon.DisplayStyle?.labelText,
                coupon.DisplayStyle?.textColor,
                coupon.DisplayStyle?.backgroundColor,
            )

        return PointExchangeCouponTicketInfo(
            typeText = title,
            tag = tags,
            discountText = description,
            memberTierText = subTitle,
            descriptionText = additionText,
            ruleText = couponUsingLimitText,
            dateTime = couponDateTime,
            imageUrl = imgUrl,
            defaultImageRes = defaultImage,
            isHot = isDisplayStyle,
            hotTagStyle = couponHotTag,
        )
    }

    /**
     * Exactly one button is produced, chosen by stock first and balance second. With stock 5 and
     * cost 150, a balance of 200 gives an enabled Exchange button and 100 gives a disabled detail
     * button. With stock 0, the all-redeemed button appears regardless of balance.
     */
    fun createTicketStubInfo(
        totalLoyaltyPoint: BigDecimal,
        coupon: ECouponPointListItem,
    ): PointExchangeCouponTicketStubInfo {
        val couponButtons = mutableListOf<PointExchangeCouponTicketStubInfo.CouponButton>()
        if (coupon.CouponTotalCount > 0) {
            // The balance is compared as a double, and an equal balance is enough to exchange.
            if (totalLoyaltyPoint.toDouble() >= coupon.ExchangePointCost) {
                val buttonAction = PointExchangeCouponTicketStubInfo.ButtonAction.Exchange
                val buttonType = CouponButtonType.Secondary
                // toInt() drops any fractional part of the cost shown on the label.
                val redeemPoints = context.getString(
                    R.string.coupon_point_exchange_list_point_exchange,
                    coupon.ExchangePointCost.toInt().toString()
                )
                couponButtons.add(
                    PointExchangeCouponTicketStubInfo.CouponButton(
                        type = buttonType,
                        text = redeemPoints,
                        action = buttonAction,
                    )
                )
            } else {
                // The label keeps the point cost, but the button is disabled and routes to detail
                // instead of exchanging.
                val buttonAction = PointExchangeCouponTicketStubInfo.ButtonAction.NavigateToDetail
                val buttonType = CouponButtonType.Disable
                val redeemPoints = context.getString(
                    R.string.coupon_point_exchange_list_point_exchange,
                    coupon.ExchangePointCost.toInt().toString()
                )
                couponButtons.add(
                    PointExchangeCouponTicketStubInfo.CouponButton(
                        type = buttonType,
                        text = redeemPoints,
                        action = buttonAction,
                    )
                )
            }
        } else {
            // A zero or negative count replaces the label with the all-redeemed text.
            val buttonAction = PointExchangeCouponTicketStubInfo.ButtonAction.NavigateToDetail
            val buttonType = CouponButtonType.Disable
            val allCouponRedeemed = context.getString(R.string.all_coupon_redeemed)
            couponButtons.add(
                PointExchangeCouponTicketStubInfo.CouponButton(
                    buttonType,
                    allCouponRedeemed,
                    buttonAction
                )
            )
        }
        return PointExchangeCouponTicketStubInfo(
            couponId = coupon.Id,
            buttons = couponButtons,
        )
    }
}
