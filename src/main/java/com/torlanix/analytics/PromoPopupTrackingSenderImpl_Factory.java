/*
 * Dagger factory for the popup tracking sender. get() and newInstance() build a new sender on each
 * call, while create() returns the single factory held by InstanceHolder.
 */
package com.torlanix.analytics;

import dagger.internal.Factory;

public final class PromoPopupTrackingSenderImpl_Factory implements Factory<PromoPopupTrackingSenderImpl> {
  @Override
  public PromoPopupTrackingSenderImpl get() {
    return newInstance();
  }

  public static PromoPopupTrackingSenderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromoPopupTrackingSenderImpl newInstance() {
    return new PromoPopupTrackingSenderImpl();
  }

  private static final class InstanceHolder {
    static final PromoPopupTrackingSenderImpl_Factory INSTANCE = new PromoPopupTrackingSenderImpl_Factory();
  }
}
