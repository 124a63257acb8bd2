/*
 * Hands Dagger the foreground state provider from the module, which is the
 * PromoPopupActivityTracker object. The factory takes no inputs, so create returns one shared
 * factory instance held lazily in InstanceHolder.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.ForegroundStateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideForegroundStateProviderFactory implements Factory<ForegroundStateProvider> {
  @Override
  public ForegroundStateProvider get() {
    return provideForegroundStateProvider();
  }

  public static PromoPopupModule_Companion_ProvideForegroundStateProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForegroundStateProvider provideForegroundStateProvider() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideForegroundStateProvider());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideForegroundStateProviderFactory INSTANCE = new PromoPopupModule_Companion_ProvideForegroundStateProviderFactory();
  }
}
