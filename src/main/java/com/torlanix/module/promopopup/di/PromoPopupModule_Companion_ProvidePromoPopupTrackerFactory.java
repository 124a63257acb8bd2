/*
 * Turns a PromoPopupTrackerImpl into the PromoPopupTracker interface for Dagger. On each call,
 * get() pulls an impl from the injected provider and hands it to the module companion's
 * providePromoPopupTracker, whose result is null-checked. Unlike the factories that take no
 * arguments, each create() call returns a new factory bound to the given provider.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.data.PromoPopupTrackerImpl;
import com.torlanix.module.promopopup.domain.PromoPopupTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PromoPopupModule_Companion_ProvidePromoPopupTrackerFactory implements Factory<PromoPopupTracker> {
  private final Provider<PromoPopupTrackerImpl> implProvider;

  public PromoPopupModule_Companion_ProvidePromoPopupTrackerFactory(Provider<PromoPopupTrackerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public PromoPopupTracker get() {
    // Calls the provider on every get(), so whether the impl is shared depends on how that
    // provider is scoped.
    return providePromoPopupTracker(implProvider.get());
  }

  public static PromoPopupModule_Companion_ProvidePromoPopupTrackerFactory create(Provider<PromoPopupTrackerImpl> implProvider) {
    return new PromoPopupModule_Companion_ProvidePromoPopupTrackerFactory(implProvider);
  }

  public static PromoPopupTracker providePromoPopupTracker(PromoPopupTrackerImpl impl) {
    // Throws if the module method returns null instead of a tracker.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupTracker(impl));
  }
}
