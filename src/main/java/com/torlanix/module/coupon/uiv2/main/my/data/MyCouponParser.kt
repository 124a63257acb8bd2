/*
 * Turns a MemberCoupon into the view models for one card on the member's own coupon list: a ticket
 * body with title, tags, discount and rule texts, and a stub with ids, end time and action
 * buttons. getComposeTicketStubInfo calls getButtons. That returns either one disabled
 * not-yet-started button or the set that getAvailableButtons picks from Use, Show barcode and
 * Quick redeem, based on the coupon's channel flags and verification type. All text helpers come
 * from one CouponParserUtils built from the same context. sortCouponsBySort separately reorders a
 * list so that coupons with a low sort value come first.
 */
package com.torlanix.module.coupon.uiv2.main.my.data

import android.content.Context

import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import com.torlanix.data.model.ecoupon.v2.MemberCoupon
import com.torlanix.data.model.ecoupon.v2.isQuickRedeemEligible
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponButton
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketInfo
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketStubInfo
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import com.torlanix.module.coupon.uiv2.main.data.CouponHotTagStyle
import com.torlanix.module.coupon.uiv2.main.data.CouponParserUtils

import java.math.BigDecimal

class MyCouponParser(
    val context: Context,
) {
    val parserUtils = CouponParserUtils(context)

    // <editor-fold defaultstate="collapsed" desc="Card Buttons">
    fun getButtons(coupon: MemberCoupon, context: Context): List<CouponButton> {
        val buttons = mutableListOf<CouponButton>()
        // A coupon whose use window starts in the future gets only the disabled button and none of
        // the usable ones, so it cannot be used early.
        if (isNotYetStarted(coupon)) {
            val notYetStartedButton = createNotYetStartedButton(context)
            buttons.add(notYetStartedButton)
            return buttons
        }
        buttons.addAll(getAvailableButtons(coupon, context))
        return buttons
    }

    fun isNotYetStarted(coupon: MemberCoupon): Boolean {
        // A missing start time becomes 0L, which is never after the current clock, so such a
        // coupon counts as started; a start of now plus one hour returns true.
        return (coupon.usingStartDateTime?.timeLong ?: 0L) > System.currentTimeMillis()
    }

    fun createNotYetStartedButton(context: Context): CouponButton {
        return CouponButton(
            type = CouponButtonType.Disable,
            text = context.getString(R.string.gift_coupon_not_yet_started),
            action = ButtonAction.NoAction,
        )
    }

    fun createUseButton(context: Context): CouponButton {
        return CouponButton(
            type = CouponButtonType.Secondary,
            text = context.getString(R.string.coupon_center_use_action),
            action = ButtonAction.Use,

        )
    }

    fun createShowBarcodeButton(context: Context): CouponButton {
        return CouponButton(
            type = CouponButtonType.Secondary,
            text = context.getString(R.string.coupon_list_button_show_bar_code),
            action = ButtonAction.UseOffline,
        )
    }

    fun createQuickRedeemButton(context: Context): CouponButton {
        return CouponButton(
            type = CouponButtonType.Secondary,
            text = context.getString(R.string.coupon_quick_redeem_store),
            action = ButtonAction.QuickRedeem,
        )
    }

    fun hasCustomOfflineUseUrl(coupon: MemberCoupon): Boolean {
        // All four conditions must hold: a custom-type coupon that is offline only, with a
        // non-empty outer URL. A null isOnline is not equal to false, so it makes this false.
        return coupon.couponType == CouponType.ECouponCustom &&
                coupon.isOnline == false &&
                coupon.isOffline == true &&
                !coupon.offlineUseOuterUrl.isNullOrEmpty()
    }

    fun isQuickRedeemEligible(coupon: MemberCoupon): Boolean {
        return coupon.run {
            // Inside run, the three named arguments resolve to the imported isQuickRedeemEligible
            // helper, not to this one-argument member, so the call does not recurse.
            isQuickRedeemEligible(
                verificationType = verificationType,
                isEnableQuickRedeem = isEnableQuickRedeem,
                couponType = couponType,
            )
        }
    }

    fun addButtonIfRedeemable(
        buttons: MutableList<CouponButton>,
        hasPermission: Boolean?,
        button: CouponButton,
    ) {
        // A null permission flag counts as no permission, so the button is left out.
        if (hasPermission == true) buttons.add(button)
    }

    fun getAvailableButtons(
        coupon: MemberCoupon,
        context: Context,
    ): List<CouponButton> {
        // All three buttons are built up front, though at most two of them end up in the list.
        val useButton = createUseButton(context)
        val showBarcodeButton = createShowBarcodeButton(context)
        val quickRedeemButton = createQuickRedeemButton(context)

        val buttons = mutableListOf<CouponButton>()

        // Checked first: a custom offline coupon with an outer URL gets only Use, whatever its
        // verification type or quick-redeem setting.
        if (hasCustomOfflineUseUrl(coupon)) {
            buttons.add(useButton)
            return buttons
        }

        // For a coupon that is both online and offline, quick redeem wins over everything and App
        // verification gives Use alone. Otherwise Use is kept, and Show barcode is added only when
        // showRedeemButton is true.
        if (coupon.isOnline == true && coupon.isOffline == true) {
            when {
                isQuickRedeemEligible(coupon) -> buttons.add(quickRedeemButton)
                coupon.verificationType == CouponVerificationType.App -> buttons.add(useButton)
                else -> {
                    buttons.add(useButton)
                    addButtonIfRedeemable(buttons, coupon.showRedeemButton, showBarcodeButton)
                }
            }
        } else if (coupon.isOnline == true) {
            // Online-only coupons get just Use.
            buttons.add(useButton)
        } else if (coupon.isOffline == true) {
            // Offline-only coupons follow the same order but have no Use fallback. A coupon that
            // fails both checks and has showRedeemButton false or null ends with an empty list.
            when {
                isQuickRedeemEligible(coupon) -> buttons.add(quickRedeemButton)
                coupon.verificationType == CouponVerificationType.App -> buttons.add(useButton)
                else -> addButtonIfRedeemable(buttons, coupon.showRedeemButton, showBarcodeButton)
            }
        }

        // When neither channel flag is true, for example when both are null, the list comes back
        // empty.
        return buttons
    }
    // </editor-fold>

    /**
     * Business logic for mapping MemberCoupon DTO to ViewState for ticket info ui presentation.
     */
    fun getComposeTicketInfo(coupon: MemberCoupon): CouponComposeTicketInfo {
        // Null strings, the catalog list, thresholds and rule flags fall back to empty, zero or
        // false before they reach the helpers. The tag treats the coupon as activated when
        // offlineUseOuterUrl has non-blank text. A null sort becomes Int.MAX_VALUE, so only sort
        // values up to 100 mark a coupon hot: 100 is hot and 101 is not.
        return CouponComposeTicketInfo(
            typeText = parserUtils.getTitle(
                type = coupon.couponType,
                customName = coupon.eCouponCustomName.orEmpty(),
            ),
            tag = parserUtils.getTags(
                isOnline = coupon.isOnline,
                isOffline = coupon.isOffline,
                isAppOnlyRedeem = coupon.isAppOnlyRedeem,
                isCustomType = coupon.couponType == CouponType.ECouponCustom,
                isActivated = !coupon.offlineUseOuterUrl.isNullOrBlank(),
                couponCatalogList = coupon.catalogList ?: emptyList(),
            ),
            discountText = parserUtils.getDescription(
                type = coupon.couponType,
                discountType = coupon.discountType,
                discountPrice = coupon.discountPrice,
                discountPercent = coupon.discountPercent,
            ),
            memberTierText = "", // My coupon page does not show limitation
            descriptionText = coupon.displayText.orEmpty(),
            ruleText = when (coupon.couponType) {
                // Store and custom coupons show no rule text, and gift coupons describe a price
                // threshold and a product requirement. Every other type gets the piece and price
                // threshold condition.
                CouponType.Store, CouponType.ECouponCustom -> ""
                CouponType.Gift -> parserUtils.getGiftCondition(
                    priceThreshold = coupon.priceThreshold ?: BigDecimal.ZERO,
                    isProductRequired = coupon.isProductRequired ?: false,
                )

                else -> parserUtils.getThresholdCondition(
                    isApplicableForSomeProducts = coupon.isApplicableForSomeProducts ?: false,
                    pieceThreshold = coupon.pieceThreshold ?: 0,
                    priceThreshold = coupon.priceThreshold ?: BigDecimal.ZERO,
                )
            },
            imageUrl = coupon.imageUrl.orEmpty(),
            isHot = (coupon.sort ?: Int.MAX_VALUE) <= 100,
            hotTagStyle = CouponHotTagStyle(
                labelText = coupon.displayStyle?.labelText,
                textColor = coupon.displayStyle?.textColor,
                backgroundColor = coupon.displayStyle?.backgroundColor,
            ),
        )
    }

    fun getComposeTicketStubInfo(coupon: MemberCoupon): CouponComposeTicketStubInfo {
        // Missing ids and a missing end time become 0. Buttons are built with the class's context,
        // and a new stub always starts unselected.
        return CouponComposeTicketStubInfo(
            couponId = coupon.couponId ?: 0,
            couponSlaveId = coupon.couponSlaveId ?: 0,
            couponTime = CouponDateTime(
                timeMillis = coupon.usingEndDateTime?.timeLong ?: 0,
                type = CouponDateTimeType.Use,
            ),
            buttons = getButtons(coupon, context),
            isSelected = false,
        )
    }

    // <editor-fold defaultstate="collapsed" desc="Sort Top Coupons">
    /**
     * Sort coupons by top priority
     * Coupons with sort value less than 100 are placed first,
     * while other coupons maintain their original order.
     */
    fun sortCouponsBySort(originalList: List<MemberCoupon>): List<MemberCoupon> {
        // Splitting into two lists and joining them keeps the input order inside each group, so
        // this is a stable partition rather than a full sort by value.
        val topSortCoupons = ArrayList<MemberCoupon>()
        val otherCoupons = ArrayList<MemberCoupon>()

        // 分組優惠券
        for (card in originalList) {
            // A null sort is treated as Int.MAX_VALUE and lands in the second group.
            val sortValue = card.sort ?: Int.MAX_VALUE
            // The test is strictly below 100, so a coupon with sort 100 stays in the second group.
            // For example, sorts [150, 5, null, 99] become [5, 99, 150, null].
            if (sortValue < 100) {
                topSortCoupons.add(card)
            } else {
                otherCoupons.add(card)
            }
        }

        // 組合結果
        val result = ArrayList<MemberCoupon>()
        result.addAll(topSortCoupons)
        result.addAll(otherCoupons)

        // A new list is returned and the input list is left unchanged.
        return result
    }
    // </editor-fold>
}
