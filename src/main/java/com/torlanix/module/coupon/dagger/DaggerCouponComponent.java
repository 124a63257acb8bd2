package com.torlanix.module.coupon.dagger;

import com.torlanix.base.dagger.BaseComponent;
import com.torlanix.module.coupon.ui.detail.DetailComponent;
import com.torlanix.module.coupon.ui.detail.DetailComponentBuilder;

/**
 * Builds the coupon component on the base component, which must be set.
 */
public final class DaggerCouponComponent {

  public static CouponComponent.Builder builder() {
    return new Builder();
  }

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

    public CouponComponentImpl(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public DetailComponent.Builder detailComponentBuilder() {
      return new DetailComponentBuilder();
    }
  }
}
