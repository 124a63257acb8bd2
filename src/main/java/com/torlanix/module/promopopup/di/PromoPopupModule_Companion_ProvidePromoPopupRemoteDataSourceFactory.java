/*
 * Supplies a PromoPopupRemoteDataSource to Dagger by calling the PromoPopupModule companion's
 * provider, which takes no dependencies. Because there is nothing to inject, one shared factory
 * instance serves every request, and get() and the static method both go through the same null
 * check.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.data.PromoPopupRemoteDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvidePromoPopupRemoteDataSourceFactory implements Factory<PromoPopupRemoteDataSource> {
  @Override
  public PromoPopupRemoteDataSource get() {
    return providePromoPopupRemoteDataSource();
  }

  public static PromoPopupModule_Companion_ProvidePromoPopupRemoteDataSourceFactory create() {
    // The nested holder class is initialised on first use, so the single factory is created lazily
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static PromoPopupRemoteDataSource providePromoPopupRemoteDataSource() {
    // Throws if the module's provider returns null, so null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupRemoteDataSource());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvidePromoPopupRemoteDataSourceFactory INSTANCE = new PromoPopupModule_Companion_ProvidePromoPopupRemoteDataSourceFactory();
  }
}
