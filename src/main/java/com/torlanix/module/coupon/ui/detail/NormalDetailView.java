/*
 * Lays out the detail in use mode: it switches mode before adding the ticket content, then adds
 * limitation, place (false), range, name, description, take-notice and rule sections, hides the
 * button layout and shows only rootView.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public class NormalDetailView implements DetailUseCase {
    public DetailView view;

    public NormalDetailView(DetailView view) {
        this.view = view;
    }

    @Override
    public void applyLayout(View rootView) {
        view.switchToUseMode();
        view.addContentView(view.getCouponTicketView());
        view.addLimitationRules();
        view.addUsablePlaceItem(false);
        view.addUseRangeItem();
        view.addNameItem();
        view.addDescriptionItem();
        view.addTakeNotice();
        view.addUseRuleItem();
        view.hideButtonLayout();

        view.showOnlyChild(rootView);
    }

}
