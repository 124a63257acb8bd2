/*
 * Builds the promotion check's repository by delegating to the given module's provide method.
 */
package com.torlanix.ecoupon.helper.di;

import com.torlanix.ecoupon.helper.PromotionCheckerRepo;

/** Dagger's factory for PromotionCheckerModule.providePromotionCheckerRepo (hand-written: no annotation processor runs). */
public final class PromotionCheckerModule_ProvidePromotionCheckerRepoFactory {
  /**
   * Never instantiated; only the static method is used.
   */
  private PromotionCheckerModule_ProvidePromotionCheckerRepoFactory() {}

  public static PromotionCheckerRepo providePromotionCheckerRepo(PromotionCheckerModule instance) {
    return instance.providePromotionCheckerRepo();
  }
}
