/*
 * Runs the same section sequence as MyGiftCouponDetailView, with true for store info, gift
 * features and usable place, but leaves out updateExchangePointButtons before showOnlyChild, so
 * this layout never updates the exchange-point buttons.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public class MyGiftCouponDetailViewNoButton implements DetailUseCase {
    public DetailView view;

    public MyGiftCouponDetailViewNoButton(DetailView view) {
        this.view = view;
    }


    @Override
    public void applyLayout(View rootView) {
        View couponTicketView = view.getCouponTicketView();
        view.addContentView(couponTicketView);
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
        view.showOnlyChild(rootView);
    }
}
