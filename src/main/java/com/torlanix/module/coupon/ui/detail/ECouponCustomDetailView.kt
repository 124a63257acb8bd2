/*
 * Lays out an e-coupon detail through the shared DetailView in use mode. Coupons loaded for use
 * also get the outer code view and offline-use buttons. All others get the regular button state,
 * and store info and usable places follow the same use check.
 */
package com.torlanix.module.coupon.ui.detail

import android.view.View
import com.torlanix.module.coupon.service.CouponDataUsageType

class ECouponCustomDetailView(private val detailView: DetailView) : DetailUseCase {

    override fun applyLayout(child: View) {
        with(detailView) {
            addContentView(detailView.couponTicketView)
            detailView.addStoreInfo(usageType == CouponDataUsageType.ForCouponUse)
            if (usageType == CouponDataUsageType.ForCouponUse) {
                detailView.addOuterCodeView()
            }
            detailView.switchToUseMode()
            detailView.addMemberTierItem()
            detailView.addUsablePlaceItem(usageType == CouponDataUsageType.ForCouponUse)
            detailView.addUsageItem()
            detailView.addNameItem()
            detailView.addDescriptionItem()
            detailView.addUseRuleItem()

            if (usageType == CouponDataUsageType.ForCouponUse) {
                detailView.updateOfflineUseButtons()
            } else {
                detailView.updateButtonState()
            }
            showOnlyChild(child)
        }
    }
}
