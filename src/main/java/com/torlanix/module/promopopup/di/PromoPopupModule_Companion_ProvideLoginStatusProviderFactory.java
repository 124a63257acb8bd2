/*
 * Hands Dagger the login status adapter from the module. With no inputs, create returns one shared
 * factory from InstanceHolder, while each get() builds a new adapter object.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.LoginStatusProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideLoginStatusProviderFactory implements Factory<LoginStatusProvider> {
  @Override
  public LoginStatusProvider get() {
    return provideLoginStatusProvider();
  }

  public static PromoPopupModule_Companion_ProvideLoginStatusProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginStatusProvider provideLoginStatusProvider() {
    // The null check throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideLoginStatusProvider());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideLoginStatusProviderFactory INSTANCE = new PromoPopupModule_Companion_ProvideLoginStatusProviderFactory();
  }
}
