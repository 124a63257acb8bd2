/*
 * Builds the gift exchange layout with false passed to store info, gift features and usable place.
 * It adds the ticket, exchange and rule sections with the gift notice, and calls
 * bindPointExchanger just before showOnlyChild(rootView), without calling hideButtonLayout.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public class PointExchangeGiftCouponDetailView implements DetailUseCase {
    public DetailView view;

    public PointExchangeGiftCouponDetailView(DetailView view) {
       this.view = view;
    }

    @Override
    public void applyLayout(View rootView) {
        View couponTicketView = view.getCouponTicketView();
        view.addContentView(couponTicketView);
        view.addStoreInfo(false);
        view.updateGiftFeatures(false);
        view.addExchangePointItem();
        view.addExchangeQtyLimitItem();
        view.switchToExchangeMode();
        view.addMinPriceLimit();
        view.addUsablePlaceItem(false);
        view.addUsageItem();
        view.addNameItem();
        view.addDescriptionItem();
        view.addPointExchangeGiftNotice();
        view.addUseRuleItem();
        view.bindPointExchanger();
        view.showOnlyChild(rootView);
    }

}
