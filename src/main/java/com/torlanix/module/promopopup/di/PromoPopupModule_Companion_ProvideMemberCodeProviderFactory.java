/*
 * Hands Dagger the member code adapter from the module. With no inputs, create returns one shared
 * factory from InstanceHolder, while each get() builds a new adapter object.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.domain.MemberCodeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideMemberCodeProviderFactory implements Factory<MemberCodeProvider> {
  @Override
  public MemberCodeProvider get() {
    return provideMemberCodeProvider();
  }

  public static PromoPopupModule_Companion_ProvideMemberCodeProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemberCodeProvider provideMemberCodeProvider() {
    // The null check throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideMemberCodeProvider());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideMemberCodeProviderFactory INSTANCE = new PromoPopupModule_Companion_ProvideMemberCodeProviderFactory();
  }
}
