/*
 * Wraps DetailModule.provideDetailPresenter as a Factory. The constructor stores one provider per
 * parameter, and get pulls a current value from each and passes them, in signature order, to the
 * static proxy, which calls the module method and rejects a null result. The factory keeps no
 * presenter itself, so each get call builds a new one; any reuse within DetailScope does not
 * happen here.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DetailModule_ProvideDetailPresenterFactory implements Factory<DetailPresenter> {
  /**
   * The module instance whose provideDetailPresenter method get ends up calling.
   */
  public final DetailModule module;

  public final Provider<DetailView> viewProvider;

  public final Provider<Activity> activityProvider;

  public final Provider<CouponManager> managerProvider;

  public final Provider<Long> couponIdProvider;

  public final Provider<Long> slaveIdProvider;

  public final Provider<CouponDetailFrom> fromProvider;

  public final Provider<CouponMainRepo> repoProvider;

  /**
   * Supplies the unqualified boolean that reaches the presenter as showCheckOut.
   */
  public final Provider<Boolean> flagProvider;

  public DetailModule_ProvideDetailPresenterFactory(
      DetailModule module,
      Provider<DetailView> viewProvider,
      Provider<Activity> activityProvider,
      Provider<CouponManager> managerProvider,
      Provider<Long> couponIdProvider,
      Provider<Long> slaveIdProvider,
      Provider<CouponDetailFrom> fromProvider,
      Provider<CouponMainRepo> repoProvider,
      Provider<Boolean> flagProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.activityProvider = activityProvider;
    this.managerProvider = managerProvider;
    this.couponIdProvider = couponIdProvider;
    this.slaveIdProvider = slaveIdProvider;
    this.fromProvider = fromProvider;
    this.repoProvider = repoProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public DetailPresenter get() {
    // The Long and Boolean values are unboxed here, so a provider returning null would throw
    // NullPointerException before the module is reached.
    return proxyProvidePresenter(module, viewProvider.get(), activityProvider.get(), managerProvider.get(), couponIdProvider.get(), slaveIdProvider.get(), fromProvider.get(), repoProvider.get(), flagProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nine arguments in the same order.
   */
  public static DetailModule_ProvideDetailPresenterFactory create(
      DetailModule module,
      Provider<DetailView> viewProvider,
      Provider<Activity> activityProvider,
      Provider<CouponManager> managerProvider,
      Provider<Long> couponIdProvider,
      Provider<Long> slaveIdProvider,
      Provider<CouponDetailFrom> fromProvider,
      Provider<CouponMainRepo> repoProvider,
      Provider<Boolean> flagProvider) {
    return new DetailModule_ProvideDetailPresenterFactory(module, viewProvider, activityProvider, managerProvider, couponIdProvider, slaveIdProvider, fromProvider, repoProvider, flagProvider);
  }

  public static DetailPresenter proxyProvidePresenter(DetailModule instance,
      DetailView detailView, Activity activity, CouponManager couponManager, long couponId,
      long slaveId, CouponDetailFrom from, CouponMainRepo repo, boolean showCheckOut) {
    // checkNotNullFromProvides throws if the module method returns null, so a DetailPresenter from
    // here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDetailPresenter(detailView, activity, couponManager, couponId, slaveId, from, repo, showCheckOut));
  }
}
