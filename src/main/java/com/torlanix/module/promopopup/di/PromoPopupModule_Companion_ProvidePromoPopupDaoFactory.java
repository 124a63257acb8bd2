/*
 * Hands Dagger a dao from a Context provider. Each get() resolves the Context and calls the module
 * method, which creates the popup database anew, so nothing here is cached.
 */
package com.torlanix.module.promopopup.di;

import android.content.Context;
import com.torlanix.core.database.room.dao.PromoPopupDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PromoPopupModule_Companion_ProvidePromoPopupDaoFactory implements Factory<PromoPopupDao> {
  private final Provider<Context> contextProvider;

  public PromoPopupModule_Companion_ProvidePromoPopupDaoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PromoPopupDao get() {
    return providePromoPopupDao(contextProvider.get());
  }

  public static PromoPopupModule_Companion_ProvidePromoPopupDaoFactory create(Provider<Context> contextProvider) {
    return new PromoPopupModule_Companion_ProvidePromoPopupDaoFactory(contextProvider);
  }

  public static PromoPopupDao providePromoPopupDao(Context context) {
    // Throws a NullPointerException should the module return null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupDao(context));
  }
}
