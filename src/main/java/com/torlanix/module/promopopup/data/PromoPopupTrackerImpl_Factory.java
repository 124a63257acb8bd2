/*
 * Builds the popup tracker for Dagger from a mapper provider and a sender provider, asking both
 * anew on every get() and caching nothing.
 */
package com.torlanix.module.promopopup.data;

import com.torlanix.module.promopopup.domain.PromoPopupTrackingSender;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PromoPopupTrackerImpl_Factory implements Factory<PromoPopupTrackerImpl> {
  private final Provider<PromoPopupTrackingMapper> mapperProvider;

  private final Provider<PromoPopupTrackingSender> senderProvider;

  public PromoPopupTrackerImpl_Factory(Provider<PromoPopupTrackingMapper> mapperProvider, Provider<PromoPopupTrackingSender> senderProvider) {
    this.mapperProvider = mapperProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public PromoPopupTrackerImpl get() {
    // A new tracker per call; the module's @Singleton tracker binding holds on to the first one it
    // receives.
    return newInstance(mapperProvider.get(), senderProvider.get());
  }

  public static PromoPopupTrackerImpl_Factory create(Provider<PromoPopupTrackingMapper> mapperProvider, Provider<PromoPopupTrackingSender> senderProvider) {
    return new PromoPopupTrackerImpl_Factory(mapperProvider, senderProvider);
  }

  public static PromoPopupTrackerImpl newInstance(PromoPopupTrackingMapper mapper, PromoPopupTrackingSender sender) {
    return new PromoPopupTrackerImpl(mapper, sender);
  }
}
