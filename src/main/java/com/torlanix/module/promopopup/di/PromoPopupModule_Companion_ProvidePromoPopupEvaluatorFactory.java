/*
 * Builds the popup evaluator for Dagger from a cache provider. Each get() resolves the cache and
 * calls the module method, so a new evaluator comes back every time; this factory caches nothing,
 * and the single instance per component comes from the module's @Singleton binding.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.AudienceMembershipCache;
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PromoPopupModule_Companion_ProvidePromoPopupEvaluatorFactory implements Factory<PromoPopupEvaluator> {
  private final Provider<AudienceMembershipCache> cacheProvider;

  public PromoPopupModule_Companion_ProvidePromoPopupEvaluatorFactory(Provider<AudienceMembershipCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PromoPopupEvaluator get() {
    return providePromoPopupEvaluator(cacheProvider.get());
  }

  public static PromoPopupModule_Companion_ProvidePromoPopupEvaluatorFactory create(Provider<AudienceMembershipCache> cacheProvider) {
    return new PromoPopupModule_Companion_ProvidePromoPopupEvaluatorFactory(cacheProvider);
  }

  public static PromoPopupEvaluator providePromoPopupEvaluator(AudienceMembershipCache cache) {
    // Throws a NullPointerException should the module return null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupEvaluator(cache));
  }
}
