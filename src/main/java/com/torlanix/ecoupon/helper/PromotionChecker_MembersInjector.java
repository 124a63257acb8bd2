package com.torlanix.ecoupon.helper;

/** Dagger's members injector of PromotionChecker (hand-written: no annotation processor runs). */
public final class PromotionChecker_MembersInjector {
  private PromotionChecker_MembersInjector() {}

  public static void injectPromotionCheckerRepo(PromotionChecker instance, PromotionCheckerRepo promotionCheckerRepo) {
    instance.promotionCheckerRepo = promotionCheckerRepo;
  }
}
