/*
 * Builds the popup repository for Dagger from six providers, one for each constructor parameter.
 * get() asks every provider for a value and hands the values to newInstance in constructor order;
 * this factory keeps none of them, so any sharing depends on the providers. Because a new
 * repository starts its config load as soon as it is made, each get() call starts one more fetch.
 */
package com.torlanix.module.promopopup.data;

import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource;
import com.torlanix.membercollection.MemberCollectionRepo;
import com.torlanix.module.promopopup.domain.LoginStatusProvider;
import com.torlanix.module.promopopup.domain.MemberCodeProvider;
import com.torlanix.module.promopopup.domain.VisitorIdProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PromoPopupRepositoryImpl_Factory implements Factory<PromoPopupRepositoryImpl> {
  private final Provider<PromoPopupLocalDataSource> localProvider;

  private final Provider<PromoPopupRemoteDataSource> remoteProvider;

  private final Provider<MemberCollectionRepo> memberCollectionRepoProvider;

  private final Provider<MemberCodeProvider> memberCodeProviderProvider;

  private final Provider<VisitorIdProvider> visitorIdProviderProvider;

  private final Provider<LoginStatusProvider> loginStatusProviderProvider;

  /**
   * The providers are only stored here; nothing is resolved until get().
   */
  public PromoPopupRepositoryImpl_Factory(Provider<PromoPopupLocalDataSource> localProvider, Provider<PromoPopupRemoteDataSource> remoteProvider, Provider<MemberCollectionRepo> memberCollectionRepoProvider, Provider<MemberCodeProvider> memberCodeProviderProvider, Provider<VisitorIdProvider> visitorIdProviderProvider, Provider<LoginStatusProvider> loginStatusProviderProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.memberCollectionRepoProvider = memberCollectionRepoProvider;
    this.memberCodeProviderProvider = memberCodeProviderProvider;
    this.visitorIdProviderProvider = visitorIdProviderProvider;
    this.loginStatusProviderProvider = loginStatusProviderProvider;
  }

  @Override
  public PromoPopupRepositoryImpl get() {
    // A new repository is built on every call; this factory caches nothing.
    return newInstance(localProvider.get(), remoteProvider.get(), memberCollectionRepoProvider.get(), memberCodeProviderProvider.get(), visitorIdProviderProvider.get(), loginStatusProviderProvider.get());
  }

  /**
   * Static entry point that wraps the six providers, the same as calling the constructor.
   */
  public static PromoPopupRepositoryImpl_Factory create(Provider<PromoPopupLocalDataSource> localProvider, Provider<PromoPopupRemoteDataSource> remoteProvider, Provider<MemberCollectionRepo> memberCollectionRepoProvider, Provider<MemberCodeProvider> memberCodeProviderProvider, Provider<VisitorIdProvider> visitorIdProviderProvider, Provider<LoginStatusProvider> loginStatusProviderProvider) {
    return new PromoPopupRepositoryImpl_Factory(localProvider, remoteProvider, memberCollectionRepoProvider, memberCodeProviderProvider, visitorIdProviderProvider, loginStatusProviderProvider);
  }

  /**
   * Builds the repository from values already at hand, without going through any provider.
   */
  public static PromoPopupRepositoryImpl newInstance(PromoPopupLocalDataSource local, PromoPopupRemoteDataSource remote, MemberCollectionRepo memberCollectionRepo, MemberCodeProvider memberCodeProvider, VisitorIdProvider visitorIdProvider, LoginStatusProvider loginStatusProvider) {
    return new PromoPopupRepositoryImpl(local, remote, memberCollectionRepo, memberCodeProvider, visitorIdProvider, loginStatusProvider);
  }
}
