package com.torlanix.ecoupon.helper.di;

import com.torlanix.ecoupon.helper.PromotionChecker;

import dagger.Component;

/** The promotion check's graph: its repository. */
@Component(modules = PromotionCheckerModule.class)
public interface PromotionCheckerComponent {
    void inject(PromotionChecker promotionChecker);
}
