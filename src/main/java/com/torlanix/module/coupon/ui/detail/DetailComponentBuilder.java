package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.analytics.AnalyticsManager;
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
 * to the component; the coupon module's analytics, manager and repository are made here.
 */
public final class DetailComponentBuilder implements DetailComponent.Builder {
  private Activity activity;
  private CouponDetailFrom from;
  private Boolean flag;
  private Long slaveId;
  private Long couponId;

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
    if (activity == null || from == null || flag == null || slaveId == null || couponId == null) {
      throw new IllegalStateException("DetailComponent.Builder: every setter must be called before build()");
    }
    return new DetailComponentImpl(this);
  }

  private static final class DetailComponentImpl implements DetailComponent {
    private final Provider<DetailView> detailViewProvider;
    private final Provider<DetailPresenter> detailPresenterProvider;

    DetailComponentImpl(DetailComponentBuilder b) {
      DetailModule module = new DetailModule();
      Provider<Activity> activityProvider = InstanceFactory.create(b.activity);
      Provider<CouponDetailFrom> fromProvider = InstanceFactory.create(b.from);
      Provider<CouponAnalytics> analyticsProvider = InstanceFactory.create(new CouponAnalytics() {
        @Override
        public void trackEvent(String event) {
          AnalyticsManager analytics = AnalyticsManager.Companion.getInstance();
          if (analytics != null) {
            analytics.logCrashlyticsAction("coupon", event);
          }
        }
      });
      this.detailViewProvider = DoubleCheck.provider(
          DetailModule_ProvidesDetailViewFactory.create(module, activityProvider, analyticsProvider, fromProvider));
      this.detailPresenterProvider = DoubleCheck.provider(
          DetailModule_ProvideDetailPresenterFactory.create(module, detailViewProvider, activityProvider,
              InstanceFactory.create(new CouponManager()), InstanceFactory.create(b.couponId),
              InstanceFactory.create(b.slaveId), fromProvider, InstanceFactory.create(new CouponMainRepo()),
              InstanceFactory.create(b.flag)));
    }

    @Override
    public void inject(DetailFragment fragment) {
      fragment.mDetailView = detailViewProvider.get();
      fragment.mDetailPresenter = detailPresenterProvider.get();
    }
  }
}
