/*
 * Supplies the VisitorIdProvider for Dagger by calling the PromoPopupModule companion. The
 * companion takes no inputs, so one shared factory instance serves all callers.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.VisitorIdProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideVisitorIdProviderFactory implements Factory<VisitorIdProvider> {
  @Override
  public VisitorIdProvider get() {
    return provideVisitorIdProvider();
  }

  public static PromoPopupModule_Companion_ProvideVisitorIdProviderFactory create() {
    // Returns the holder instance, which is created when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static VisitorIdProvider provideVisitorIdProvider() {
    // Rejects a null from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideVisitorIdProvider());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideVisitorIdProviderFactory INSTANCE = new PromoPopupModule_Companion_ProvideVisitorIdProviderFactory();
  }
}
