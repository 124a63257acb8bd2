/*
 * Builds a per-screen dependency graph under DetailScope from DetailModule, seeded with the
 * activity, entry source, a boolean flag and the two qualified ids given to the builder; inject
 * then fills a DetailFragment from that graph.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.module.coupon.dagger.qualifier.CouponId;
import com.torlanix.module.coupon.dagger.qualifier.SlaveId;

import dagger.BindsInstance;
import dagger.Subcomponent;

@DetailScope
@Subcomponent(modules = DetailModule.class)
public interface DetailComponent {
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder setActivity(Activity activity);

        @BindsInstance
        Builder setFrom(CouponDetailFrom from);

        /**
         * The boolean is bound without a qualifier, so it is the value DetailModule receives as
         * showCheckOut.
         */
        @BindsInstance
        Builder setFlag(boolean flag);

        @BindsInstance
        Builder setSlaveId(@SlaveId long slaveId);

        @BindsInstance
        Builder setCouponId(@CouponId long couponId);

        DetailComponent build();
    }

    void inject(DetailFragment fragment);
}
