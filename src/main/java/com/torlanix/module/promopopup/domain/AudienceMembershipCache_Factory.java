/*
 * Builds AudienceMembershipCache instances for Dagger. On each get() it reads a SessionClock from
 * the injected provider and passes it through newInstance to the constructor.
 */
package com.torlanix.module.promopopup.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudienceMembershipCache_Factory implements Factory<AudienceMembershipCache> {
  private final Provider<SessionClock> clockProvider;

  public AudienceMembershipCache_Factory(Provider<SessionClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public AudienceMembershipCache get() {
    // Each call makes a new, empty cache. The resolver and the evaluator see the same entries only
    // if scoping elsewhere gives them one shared instance.
    return newInstance(clockProvider.get());
  }

  public static AudienceMembershipCache_Factory create(Provider<SessionClock> clockProvider) {
    return new AudienceMembershipCache_Factory(clockProvider);
  }

  public static AudienceMembershipCache newInstance(SessionClock clock) {
    return new AudienceMembershipCache(clock);
  }
}
