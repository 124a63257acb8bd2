/*
 * Lays out a direct-gift coupon detail through the shared DetailView in take mode. Store info,
 * gift features and usable places depend on whether the coupon is loaded for use.
 */
package com.torlanix.module.coupon.ui.detail

import android.view.View
import com.torlanix.module.coupon.service.CouponDataUsageType

class DirectGiftCouponDetailView(
    private val detailView: DetailView,
    private val shouldShowButton: Boolean
) : DetailUseCase {

    override fun applyLayout(child: View) {
        with(detailView) {
            addContentView(couponTicketView)
            addStoreInfo(usageType == CouponDataUsageType.ForCouponUse)
            updateGiftFeatures(usageType == CouponDataUsageType.ForCouponUse)
            switchToTakeMode()
            addMemberTierItem()
            addMinPriceLimit()
            addUsablePlaceItem(usageType == CouponDataUsageType.ForCouponUse)
            addUsageItem()
            addNameItem()
            addDescriptionItem()
            addDirectGiftNotice()
            addUseRuleItem()
            // When buttons are shown, coupons loaded for use get pick-up buttons and all others
            // get the regular button state.
            if (shouldShowButton) {
                if (usageType == CouponDataUsageType.ForCouponUse) {
                    updatePickUpButtons()
                } else {
                    updateButtonState()
                }
            }
            showOnlyChild(child)
        }
    }
}
