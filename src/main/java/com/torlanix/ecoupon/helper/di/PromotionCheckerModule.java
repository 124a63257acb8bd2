/*
 * Supplies the promotion check's repository to its Dagger component, building a new one each time.
 */
package com.torlanix.ecoupon.helper.di;

import com.torlanix.ecoupon.helper.PromotionCheckerRepo;

import dagger.Module;
import dagger.Provides;

@Module
public class PromotionCheckerModule {
    @Provides
    public PromotionCheckerRepo providePromotionCheckerRepo() {
        return new PromotionCheckerRepo();
    }
}
