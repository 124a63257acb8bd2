/*
 * Implements CouponComponent with explicit builders and injectors. builder() returns a Builder
 * that requires the base component, and build() returns CouponComponentImpl. That implementation
 * holds one double-checked CouponAnalytics provider and passes it to the screen builders that need
 * it, so those screens share one analytics object per component. The my-coupon and point exchange
 * builders check their inputs in build(). They return injectors that fill the screen's fields with
 * objects created anew on each injection.
 */
package com.torlanix.module.coupon.dagger;

import com.torlanix.base.dagger.BaseComponent;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListPresenter;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListRepo;
import com.torlanix.module.coupon.ui.point.PointExchangeListComponent;
import com.torlanix.module.coupon.ui.point.PointExchangeListModule;
import com.torlanix.module.coupon.ui.detail.DetailComponent;
import com.torlanix.module.coupon.ui.detail.DetailComponentBuilder;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.my.MyCouponFragment;
import com.torlanix.module.coupon.ui.my.MyCouponModule;
import com.torlanix.module.coupon.ui.my.MyCouponPresenter;
import com.torlanix.module.coupon.ui.my.MyCouponView;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.core.model.coupon.CouponType;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Builds the coupon component on the base component, which must be set; CouponModule's bindings
 * (the coupon analytics, one for the graph) go to the subcomponents' screens.
 */
public final class DaggerCouponComponent {

  public static CouponComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A null base component is refused when it is set, with a NullPointerException. A base component
   * never set is refused in build(), with an IllegalStateException.
   */
  private static final class Builder implements CouponComponent.Builder {
    private BaseComponent baseComponent;

    @Override
    public Builder baseComponent(BaseComponent baseComponent) {
      if (baseComponent == null) {
        throw new NullPointerException("baseComponent");
      }
      this.baseComponent = baseComponent;
      return this;
    }

    @Override
    public CouponComponent build() {
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new CouponComponentImpl(baseComponent);
    }
  }

  public static final class CouponComponentImpl implements CouponComponent {
    public final BaseComponent baseComponent;
    private final Provider<CouponAnalytics> couponAnalytics;

    public CouponComponentImpl(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
      // The module is created once, and only its analytics method is used. DoubleCheck makes the
      // first get() create the analytics, and every later call, from any thread, returns that same
      // instance.
      CouponModule module = new CouponModule();
      this.couponAnalytics = DoubleCheck.provider(module::provideCouponAnalytics);
    }

    @Override
    public DetailComponent.Builder detailComponentBuilder() {
      // The detail builder receives the shared provider rather than an instance.
      return new DetailComponentBuilder(couponAnalytics);
    }

    @Override
    public CouponListComponent.Builder couponListComponentBuilder() {
      // Two nested lambdas: build() returns an injector whose only work is setting the fragment's
      // analytics field to the shared instance.
      return () -> fragment -> fragment.analytics = couponAnalytics.get();
    }

    @Override
    public PointExchangeListComponent.Builder pointExchangeListComponentBuilder() {
      // No analytics is passed; this screen's objects come from its own module and inputs.
      return new PointExchangeListComponentBuilder();
    }

    @Override
    public MyCouponComponent.Builder myCouponComponentBuilder() {
      return new MyCouponComponentBuilder(couponAnalytics);
    }
  }

  private static final class MyCouponComponentBuilder implements MyCouponComponent.Builder {
    private final Provider<CouponAnalytics> couponAnalytics;
    /**
     * Set through the builder; build() refuses to run while any of these three is null.
     */
    private MyCouponFragment fragment;
    private CompositeDisposable compositeDisposable;
    private CouponType couponType;

    MyCouponComponentBuilder(Provider<CouponAnalytics> couponAnalytics) {
      this.couponAnalytics = couponAnalytics;
    }

    @Override
    public MyCouponComponentBuilder fragment(MyCouponFragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public MyCouponComponentBuilder compositeDisposableHelper(CompositeDisposableHelper compositeDisposableHelper) {
      return this;
    }

    @Override
    public MyCouponComponentBuilder compositeDisposable(CompositeDisposable compositeDisposable) {
      this.compositeDisposable = compositeDisposable;
      return this;
    }

    @Override
    public MyCouponComponentBuilder enabled(boolean enabled) {
      return this;
    }

    @Override
    public MyCouponComponentBuilder couponType(CouponType couponType) {
      this.couponType = couponType;
      return this;
    }

    @Override
    public MyCouponComponent build() {
      // All three are checked together, so the message names all of them rather than the one
      // missing.
      if (fragment == null || compositeDisposable == null || couponType == null) {
        throw new IllegalStateException("MyCouponComponent.Builder: fragment, compositeDisposable and couponType must be set");
      }
      // Each inject call creates a new MyCouponModule and new view, presenter, manager and repo
      // objects. Only the analytics instance is shared, through the provider.
      return instance -> {
        MyCouponModule module = new MyCouponModule();
        // The view is built first because the presenter is given this same view object.
        MyCouponView view = module.provideMyCouponView(fragment, couponAnalytics.get());
        instance.keyInView = module.provideKeyInView(fragment);
        instance.keyInPresenter = module.provideKeyInPresenter(fragment, couponType);
        instance.couponView = view;
        instance.presenter = new MyCouponPresenter(new CouponManager(), view, compositeDisposable, couponType, new CouponMainRepo());
      };
    }
  }

  private static final class PointExchangeListComponentBuilder implements PointExchangeListComponent.Builder {
    private CouponPointExchangeListActivity activity;
    private CompositeDisposableHelper compositeDisposableHelper;

    @Override
    public PointExchangeListComponentBuilder activity(CouponPointExchangeListActivity activity) {
      // A null input fails here with an NPE naming the argument. An input that was never set fails
      // later in build().
      if (activity == null) {
        throw new NullPointerException("activity");
      }
      this.activity = activity;
      return this;
    }

    @Override
    public PointExchangeListComponentBuilder compositeDisposableHelper(CompositeDisposableHelper compositeDisposableHelper) {
      if (compositeDisposableHelper == null) {
        throw new NullPointerException("compositeDisposableHelper");
      }
      this.compositeDisposableHelper = compositeDisposableHelper;
      return this;
    }

    @Override
    public PointExchangeListComponent build() {
      if (activity == null) {
        throw new IllegalStateException(CouponPointExchangeListActivity.class.getCanonicalName() + " must be set");
      }
      if (compositeDisposableHelper == null) {
        throw new IllegalStateException(CompositeDisposableHelper.class.getCanonicalName() + " must be set");
      }
      // A new module for each component. The activity and the helper are captured and reused on
      // every inject.
      return new PointExchangeListComponentImpl(new PointExchangeListModule(), activity, compositeDisposableHelper);
    }
  }

  private static final class PointExchangeListComponentImpl implements PointExchangeListComponent {
    private final PointExchangeListModule module;
    private final CouponPointExchangeListActivity activity;
    private final CompositeDisposableHelper compositeDisposableHelper;

    PointExchangeListComponentImpl(PointExchangeListModule module, CouponPointExchangeListActivity activity,
        CompositeDisposableHelper compositeDisposableHelper) {
      this.module = module;
      this.activity = activity;
      this.compositeDisposableHelper = compositeDisposableHelper;
    }

    @Override
    public void inject(CouponPointExchangeListActivity instance) {
      // The repo wraps the module's loyalty point repo for this activity. A second inject builds a
      // new presenter and a new repo.
      CouponPointExchangeListRepo repo = new CouponPointExchangeListRepo(module.provideMemberLoyaltyPointRepo(activity));
      instance.presenter = new CouponPointExchangeListPresenter(activity, repo, compositeDisposableHelper);
      instance.adapter = module.provideAdapter(activity);
      // The wallet launcher store comes from the module without the activity.
      instance.walletLauncherStore = module.provideWalletLauncherStore();
    }
  }
}
