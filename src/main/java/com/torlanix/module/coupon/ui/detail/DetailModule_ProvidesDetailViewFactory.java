/*
 * Wraps DetailModule.providesDetailView as a Factory. It keeps providers for the activity,
 * analytics and entry source, and each get call reads them and has the static proxy build a fresh
 * DetailView through the module, with no caching in this class.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.module.coupon.service.CouponAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DetailModule_ProvidesDetailViewFactory implements Factory<DetailView> {
  /**
   * The module whose providesDetailView does the actual construction.
   */
  public final DetailModule module;

  public final Provider<Activity> activityProvider;

  public final Provider<CouponAnalytics> analyticsProvider;

  public final Provider<CouponDetailFrom> fromProvider;

  public DetailModule_ProvidesDetailViewFactory(DetailModule module,
      Provider<Activity> activityProvider, Provider<CouponAnalytics> analyticsProvider,
      Provider<CouponDetailFrom> fromProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsProvider = analyticsProvider;
    this.fromProvider = fromProvider;
  }

  @Override
  public DetailView get() {
    // Provider values are read at call time, in the order the module method declares its
    // parameters.
    return proxyProvidesDetailView(module, activityProvider.get(), analyticsProvider.get(), fromProvider.get());
  }

  public static DetailModule_ProvidesDetailViewFactory create(DetailModule module,
      Provider<Activity> activityProvider, Provider<CouponAnalytics> analyticsProvider,
      Provider<CouponDetailFrom> fromProvider) {
    return new DetailModule_ProvidesDetailViewFactory(module, activityProvider, analyticsProvider, fromProvider);
  }

  public static DetailView proxyProvidesDetailView(DetailModule instance, Activity activity,
      CouponAnalytics couponAnalytics, CouponDetailFrom from) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // view.
    return Preconditions.checkNotNullFromProvides(instance.providesDetailView(activity, couponAnalytics, from));
  }
}
