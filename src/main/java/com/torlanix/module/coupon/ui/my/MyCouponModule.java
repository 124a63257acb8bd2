/*
 * Builds the tab's views on the fragment's context, so the fragment must be attached when the
 * component builds. The key-in presenter runs in the fragment's lifecycle scope and calls back
 * into the fragment's own presenter.
 */
package com.torlanix.module.coupon.ui.my;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInPresenter;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView;

import dagger.Module;
import dagger.Provides;

import kotlin.Unit;

/**
 * The my-coupons tab's view (with the coupon module's analytics) and key-in bar; a coupon taken by
 * code reloads the tab.
 */
@Module
public class MyCouponModule {

    @Provides
    public MyCouponView provideMyCouponView(MyCouponFragment fragment, CouponAnalytics couponAnalytics) {
        // requireContext throws if the fragment is not attached.
        MyCouponView view = new MyCouponView(fragment.requireContext());
        view.setCouponAnalytics(couponAnalytics);
        return view;
    }

    @Provides
    public CouponKeyInView provideKeyInView(MyCouponFragment fragment) {
        return new CouponKeyInView(fragment.requireContext());
    }

    @Provides
    public CouponKeyInPresenter provideKeyInPresenter(MyCouponFragment fragment, CouponType couponType) {
        // The callback reads fragment.presenter only when it fires, so that presenter must be set
        // by then. Returning Unit.INSTANCE satisfies the Kotlin function type from Java.
        return new CouponKeyInPresenter(LifecycleOwnerKt.getLifecycleScope(fragment), couponType.getTypeDef(), () -> {
            fragment.presenter.loadCoupons();
            return Unit.INSTANCE;
        });
    }
}
