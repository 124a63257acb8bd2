/*
 * Lays out a point-exchange detail without adding a ticket content view: exchange point and
 * quantity items, exchange mode, limitation and rule sections with usable place false, and the
 * point-exchange notice, then hides the buttons and shows only rootView.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public class PointExchangeDetailView implements DetailUseCase {
    public DetailView view;

    public PointExchangeDetailView(DetailView view) {
        this.view = view;
    }

    @Override
    public void applyLayout(View rootView) {
        view.addExchangePointItem();
        view.addExchangeQtyLimitItem();
        view.switchToExchangeMode();
        view.addLimitationRules();
        view.addUsablePlaceItem(false);
        view.addUseRangeItem();
        view.addNameItem();
        view.addDescriptionItem();
        view.addPointExchangeNotice();
        view.addUseRuleItem();
        view.hideButtonLayout();
        view.showOnlyChild(rootView);
    }
}
