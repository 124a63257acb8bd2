/*
 * Supplies the SessionClock for Dagger from the PromoPopupModule companion, which needs no
 * dependencies. A single lazily created factory instance answers every create().
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.SessionClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideSessionClockFactory implements Factory<SessionClock> {
  @Override
  public SessionClock get() {
    return provideSessionClock();
  }

  public static PromoPopupModule_Companion_ProvideSessionClockFactory create() {
    // Always returns the same holder instance, because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static SessionClock provideSessionClock() {
    // Throws if the module provides a null clock.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideSessionClock());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideSessionClockFactory INSTANCE = new PromoPopupModule_Companion_ProvideSessionClockFactory();
  }
}
