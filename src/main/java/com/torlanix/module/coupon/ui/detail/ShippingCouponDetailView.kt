package com.torlanix.module.coupon.ui.detail

import android.view.View

/** A free-shipping coupon: use period, limitation rules, shipping range and method, name, description, use rule; no buttons. */
class ShippingCouponDetailView(private val detailView: DetailView) : DetailUseCase {
    override fun applyLayout(root: View) {
        with(detailView) {
            switchToUseMode()
            addLimitationRules()
            addShippingUseRangeItem()
            addShippingMethodItem()
            addNameItem()
            addDescriptionItem()
            addUseRuleItem()
            hideButtonLayout()
            showOnlyChild(root)
        }
    }
}
