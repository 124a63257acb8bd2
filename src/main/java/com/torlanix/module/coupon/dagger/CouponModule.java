/*
 * Supplies Dagger with the coupon feature's shared services, config values and Android context,
 * and lists the detail, list and store coupon subcomponents that can draw on them. Most bindings
 * are app-wide singletons. The preference helper gets its Context from the unscoped context
 * provider in this module. Shop id and version name are plain int and String values, so they are
 * told apart by their qualifier annotations.
 */
package com.torlanix.module.coupon.dagger;

import android.content.Context;

import com.torlanix.MigrationUtils;
import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.provider.application.ApplicationProvider;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.global.config.id.IdManager;
import com.torlanix.ecoupon.helper.PromotionSharePreferenceHelper;
import com.torlanix.module.coupon.dagger.qualifier.ShopId;
import com.torlanix.module.coupon.dagger.qualifier.VersionName;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponGoExternalPageService;
import com.torlanix.module.coupon.ui.detail.DetailComponent;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.store.StoreCouponListComponent;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger Module for Coupon
 */
@Module(subcomponents = {
        DetailComponent.class,
        CouponListComponent.class,
        StoreCouponListComponent.class,
})
public class CouponModule {

    @Provides
    @Singleton
    public CouponGoExternalPageService provideCouponGoExternalPageService() {
        // An anonymous subclass that overrides nothing, so every call runs the type's own
        // behaviour.
        return new CouponGoExternalPageService() {
        };
    }

    @Provides
    @Singleton
    public CouponAnalytics provideCouponAnalytics() {
        return new CouponAnalytics() {
            @Override
            public void trackEvent(String event) {
                // Sends each coupon event to the analytics manager's crash-log action trail under
                // the "coupon" category.
                AnalyticsManager.Companion.getInstance().logCrashlyticsAction("coupon", event);
            }
        };
    }

    @Provides
    @Singleton
    public IdManager provideIdManager() {
        return IdManager.INSTANCE;
    }

    @Provides
    @Singleton
    public MigrationUtils provideMigrationUtils() {
        return MigrationUtils.getInstance();
    }

    // Not scoped, so each request fetches the application context afresh from the provider.
    @Provides
    public Context provideContext() {
        return ApplicationProvider.getInstance().getContext();
    }

    // Built once with the context from provideContext, since the binding is a singleton.
    @Provides
    @Singleton
    public PromotionSharePreferenceHelper providePromotionSharePreferenceHelper(Context context) {
        return new PromotionSharePreferenceHelper(context);
    }

    // The qualifier keeps this int from clashing with other int bindings in the graph.
    @ShopId
    @Provides
    @Singleton
    public int provideShopId() {
        return NyConfigV2.INSTANCE.getShopId();
    }


    // Qualified like the shop id, because a bare String binding would be ambiguous.
    @VersionName
    @Provides
    @Singleton
    public String provideVersionName() {
        return NyConfigV2.INSTANCE.getVersionName();
    }
}
