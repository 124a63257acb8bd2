/*
 * Supplies the two screen-scoped objects of the detail graph: a DetailView set up with analytics
 * and entry source, and a DetailPresenter wired to a DetailView. Both are DetailScope, so within
 * one component the presenter gets the same view instance that the component hands out elsewhere.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch;
import com.torlanix.module.coupon.dagger.qualifier.CouponId;
import com.torlanix.module.coupon.dagger.qualifier.SlaveId;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;

import dagger.Provides;

@dagger.Module
public class DetailModule {

    @DetailScope
    @Provides
    public DetailView providesDetailView(Activity activity, CouponAnalytics couponAnalytics, CouponDetailFrom from) {
        DetailView detailView = new DetailView(activity);
        detailView.setCouponAnalytics(couponAnalytics);
        detailView.setFrom(from);
        return detailView;
    }

    @DetailScope
    @Provides
    public DetailPresenter provideDetailPresenter(DetailView detailView, Activity activity, CouponManager couponManager, @CouponId long couponId, @SlaveId long slaveId, CouponDetailFrom from, CouponMainRepo repo, boolean showCheckOut) {
        // Each presenter gets its own new CompositeDisposableHelper and a CouponCenterSwitch built
        // from the activity; the unqualified boolean from the builder becomes showCheckOut.
        return new DetailPresenter(detailView, new CompositeDisposableHelper(), couponManager, couponId, slaveId, from, repo, new CouponCenterSwitch(activity), showCheckOut);
    }
}
