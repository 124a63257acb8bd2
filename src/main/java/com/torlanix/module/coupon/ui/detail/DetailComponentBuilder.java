/*
 * Gathers five inputs through chained setters and checks that each was given. It then builds a
 * component that wires the detail view and presenter and injects both into a DetailFragment. The
 * presenter is built from the same cached view provider that inject reads, so a fragment's view
 * and its presenter's view are one object.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * DetailComponent's builder and component, as Dagger writes them for a subcomponent of
 * CouponComponent (hand-written: no annotation processor runs). The view and presenter are scoped
 * to the component; the coupon module's manager and repository are made here, its analytics come
 * from the coupon component (CouponModule).
 */
public final class DetailComponentBuilder implements DetailComponent.Builder {
  private final Provider<CouponAnalytics> analyticsProvider;
  private Activity activity;
  private CouponDetailFrom from;
  /**
   * These fields are boxed so that null means the setter was never called. The primitive setters
   * box their argument.
   */
  private Boolean flag;
  private Long slaveId;
  private Long couponId;

  public DetailComponentBuilder(Provider<CouponAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DetailComponentBuilder setActivity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public DetailComponentBuilder setFrom(CouponDetailFrom from) {
    this.from = from;
    return this;
  }

  @Override
  public DetailComponentBuilder setFlag(boolean flag) {
    this.flag = flag;
    return this;
  }

  @Override
  public DetailComponentBuilder setSlaveId(long slaveId) {
    this.slaveId = slaveId;
    return this;
  }

  @Override
  public DetailComponentBuilder setCouponId(long couponId) {
    this.couponId = couponId;
    return this;
  }

  @Override
  public DetailComponent build() {
    // A missing input fails here instead of reaching a factory as null later. Calling a setter
    // twice keeps the last value.
    if (activity == null || from == null || flag == null || slaveId == null || couponId == null) {
      throw new IllegalStateException("DetailComponent.Builder: every setter must be called before build()");
    }
    return new DetailComponentImpl(this);
  }

  private static final class DetailComponentImpl implements DetailComponent {
    private final Provider<DetailView> detailViewProvider;
    private final Provider<DetailPresenter> detailPresenterProvider;

    DetailComponentImpl(DetailComponentBuilder b) {
      // Each component gets its own module and its own constant providers for the activity and the
      // entry point.
      DetailModule module = new DetailModule();
      Provider<Activity> activityProvider = InstanceFactory.create(b.activity);
      Provider<CouponDetailFrom> fromProvider = InstanceFactory.create(b.from);
      // DoubleCheck makes the first get create the view, and every later get returns that same
      // view. Repeated inject calls therefore share one view.
      this.detailViewProvider = DoubleCheck.provider(
          DetailModule_ProvidesDetailViewFactory.create(module, activityProvider, b.analyticsProvider, fromProvider));
      // Each component makes its own CouponManager and CouponMainRepo. The flag, the ids and the
      // entry point reach the presenter as constants.
      this.detailPresenterProvider = DoubleCheck.provider(
          DetailModule_ProvideDetailPresenterFactory.create(module, detailViewProvider, activityProvider,
              InstanceFactory.create(new CouponManager()), InstanceFactory.create(b.couponId),
              InstanceFactory.create(b.slaveId), fromProvider, InstanceFactory.create(new CouponMainRepo()),
              InstanceFactory.create(b.flag)));
    }

    @Override
    public void inject(DetailFragment fragment) {
      // The view does not need to be read first, because the presenter provider fetches the same
      // cached view itself.
      fragment.mDetailView = detailViewProvider.get();
      fragment.mDetailPresenter = detailPresenterProvider.get();
    }
  }
}
