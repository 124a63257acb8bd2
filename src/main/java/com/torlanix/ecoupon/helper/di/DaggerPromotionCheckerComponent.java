/*
 * Builds the component that injects a PromotionChecker. createComponent makes a Builder, build
 * supplies a module, and the component's inject gets a PromotionCheckerRepo from the module's
 * factory and writes it into the checker through its members injector.
 */
package com.torlanix.ecoupon.helper.di;

import com.torlanix.ecoupon.helper.PromotionChecker;
import com.torlanix.ecoupon.helper.PromotionChecker_MembersInjector;

public final class DaggerPromotionCheckerComponent {

  public static PromotionCheckerComponent createComponent() {
    return new Builder().build();
  }

  public static final class Builder {
    public PromotionCheckerModule module;

    public Builder() {}

    public PromotionCheckerComponent build() {
      // A module set on the builder beforehand is kept; otherwise a new default module is created.
      if (module == null) {
        this.module = new PromotionCheckerModule();
      }
      return new PromotionCheckerComponentImpl(module);
    }
  }

  public static final class PromotionCheckerComponentImpl implements PromotionCheckerComponent {
    public final PromotionCheckerComponentImpl self = this;
    public final PromotionCheckerModule module;

    public PromotionCheckerComponentImpl(PromotionCheckerModule module) {
      this.module = module;
    }

    /**
     * Returns the same instance it was given, once its repo field is set.
     */
    public final PromotionChecker injectPromotionChecker(PromotionChecker instance) {
      PromotionChecker_MembersInjector.injectPromotionCheckerRepo(instance,
          PromotionCheckerModule_ProvidePromotionCheckerRepoFactory.providePromotionCheckerRepo(module));
      return instance;
    }

    @Override
    public void inject(PromotionChecker promotionChecker) {
      injectPromotionChecker(promotionChecker);
    }
  }
}
