/*
 * Supplies the stateless tracking mapper to Dagger: create hands back one shared factory held
 * lazily in InstanceHolder, and each get() builds a new mapper.
 */
package com.torlanix.module.promopopup.data;

import dagger.internal.Factory;

public final class PromoPopupTrackingMapper_Factory implements Factory<PromoPopupTrackingMapper> {
  @Override
  public PromoPopupTrackingMapper get() {
    return newInstance();
  }

  public static PromoPopupTrackingMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromoPopupTrackingMapper newInstance() {
    return new PromoPopupTrackingMapper();
  }

  private static final class InstanceHolder {
    static final PromoPopupTrackingMapper_Factory INSTANCE = new PromoPopupTrackingMapper_Factory();
  }
}
