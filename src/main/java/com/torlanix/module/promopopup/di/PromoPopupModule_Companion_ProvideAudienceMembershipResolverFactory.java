/*
 * Dagger factory for the audience membership resolver. It holds providers for the cache, the
 * repository and the scope, asks each of them on every get(), and passes the values to the
 * module's provider method. The factory itself caches nothing, so each get() builds a new
 * resolver.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.PromoPopupRepository;
import com.torlanix.module.promopopup.domain.AudienceMembershipCache;
import com.torlanix.module.promopopup.domain.AudienceMembershipResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class PromoPopupModule_Companion_ProvideAudienceMembershipResolverFactory implements Factory<AudienceMembershipResolver> {
  private final Provider<AudienceMembershipCache> cacheProvider;

  private final Provider<PromoPopupRepository> repositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PromoPopupModule_Companion_ProvideAudienceMembershipResolverFactory(Provider<AudienceMembershipCache> cacheProvider, Provider<PromoPopupRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AudienceMembershipResolver get() {
    // Values are requested in the order cache, repository, scope, matching the module method's
    // parameters.
    return provideAudienceMembershipResolver(cacheProvider.get(), repositoryProvider.get(), scopeProvider.get());
  }

  /**
   * Wraps the three providers without resolving any of them.
   */
  public static PromoPopupModule_Companion_ProvideAudienceMembershipResolverFactory create(Provider<AudienceMembershipCache> cacheProvider, Provider<PromoPopupRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new PromoPopupModule_Companion_ProvideAudienceMembershipResolverFactory(cacheProvider, repositoryProvider, scopeProvider);
  }

  public static AudienceMembershipResolver provideAudienceMembershipResolver(AudienceMembershipCache cache, PromoPopupRepository repository, CoroutineScope scope) {
    // checkNotNullFromProvides throws a NullPointerException if the module method hands back null.
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.provideAudienceMembershipResolver(cache, repository, scope));
  }
}
