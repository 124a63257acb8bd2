/*
 * Builds the my-coupons tab's injection graph from a builder that takes the fragment, two disposal
 * holders, an enabled flag and the coupon type, then injects the fragment.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.core.model.coupon.CouponType;

import dagger.BindsInstance;
import dagger.Subcomponent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The my-coupons tab's graph, a subcomponent of the coupon component.
 */
@Subcomponent(modules = MyCouponModule.class)
public interface MyCouponComponent {

    void inject(MyCouponFragment fragment);

    /**
     * Each value passed here becomes a binding keyed only by its type, so any plain boolean
     * requested in this graph gets the enabled flag.
     */
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder fragment(MyCouponFragment fragment);

        @BindsInstance
        Builder compositeDisposableHelper(CompositeDisposableHelper compositeDisposableHelper);

        @BindsInstance
        Builder compositeDisposable(CompositeDisposable compositeDisposable);

        @BindsInstance
        Builder enabled(boolean enabled);

        @BindsInstance
        Builder couponType(CouponType couponType);

        MyCouponComponent build();
    }
}
