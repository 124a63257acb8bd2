/*
 * Builds a gift-style detail layout on the given DetailView: ticket content, then store info and
 * gift features with the flag true, then exchange point and quantity items in exchange mode, then
 * the rule sections, finishing with updateExchangePointButtons before showOnlyChild(root).
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public class MyGiftCouponDetailView implements DetailUseCase {
    public DetailView view;

    public MyGiftCouponDetailView(DetailView view) {
        this.view = view;
    }

    @Override
    public void applyLayout(View root) {
        View ticketCouponView = view.getCouponTicketView();
        view.addContentView(ticketCouponView);
        view.addStoreInfo(true);
        view.updateGiftFeatures(true);
        view.addExchangePointItem();
        view.addExchangeQtyLimitItem();
        view.switchToExchangeMode();
        view.addMinPriceLimit();
        view.addUsablePlaceItem(true);
        view.addUsageItem();
        view.addNameItem();
        view.addDescriptionItem();
        view.addPointExchangeGiftNotice();
        view.addUseRuleItem();
        view.updateExchangePointButtons();
        view.showOnlyChild(root);
    }
}
