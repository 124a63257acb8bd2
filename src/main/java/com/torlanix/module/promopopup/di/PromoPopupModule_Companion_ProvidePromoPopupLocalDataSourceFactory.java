/*
 * Builds the local data source for Dagger from a dao provider. Each get() resolves the dao, which
 * in turn opens the database, and wraps it in a new local data source; this factory caches
 * nothing, and the module's @Singleton binding keeps one per component.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.core.database.room.dao.PromoPopupDao;
import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PromoPopupModule_Companion_ProvidePromoPopupLocalDataSourceFactory implements Factory<PromoPopupLocalDataSource> {
  private final Provider<PromoPopupDao> daoProvider;

  public PromoPopupModule_Companion_ProvidePromoPopupLocalDataSourceFactory(Provider<PromoPopupDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PromoPopupLocalDataSource get() {
    return providePromoPopupLocalDataSource(daoProvider.get());
  }

  public static PromoPopupModule_Companion_ProvidePromoPopupLocalDataSourceFactory create(Provider<PromoPopupDao> daoProvider) {
    return new PromoPopupModule_Companion_ProvidePromoPopupLocalDataSourceFactory(daoProvider);
  }

  public static PromoPopupLocalDataSource providePromoPopupLocalDataSource(PromoPopupDao dao) {
    // Throws a NullPointerException should the module return null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupLocalDataSource(dao));
  }
}
