/*
 * Hands Dagger a member collection repository from the module. With no inputs, create returns one
 * shared factory from InstanceHolder, while each get() builds a new repository.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.membercollection.MemberCollectionRepo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoPopupModule_Companion_ProvideMemberCollectionRepoFactory implements Factory<MemberCollectionRepo> {
  @Override
  public MemberCollectionRepo get() {
    return provideMemberCollectionRepo();
  }

  public static PromoPopupModule_Companion_ProvideMemberCollectionRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemberCollectionRepo provideMemberCollectionRepo() {
    // The null check throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideMemberCollectionRepo());
  }

  private static final class InstanceHolder {
    static final PromoPopupModule_Companion_ProvideMemberCollectionRepoFactory INSTANCE = new PromoPopupModule_Companion_ProvideMemberCollectionRepoFactory();
  }
}
