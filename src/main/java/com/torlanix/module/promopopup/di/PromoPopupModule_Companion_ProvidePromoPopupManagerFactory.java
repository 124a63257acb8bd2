/*
 * Adapts PromoPopupModule.Companion.providePromoPopupManager to Dagger's Provider model. The
 * constructor stores eleven providers, and get() resolves them in a fixed order. It passes the
 * results positionally to proxyProvidePromoPopupManager, which calls the module method and rejects
 * a null result. Nothing is cached here; the component wraps this factory in DoubleCheck to get a
 * single manager.
 */
package com.torlanix.module.promopopup.di;

import com.torlanix.module.promopopup.PromoPopupManager;
import com.torlanix.module.promopopup.PromoPopupRepository;
import com.torlanix.module.promopopup.domain.AudienceMembershipCache;
import com.torlanix.module.promopopup.domain.AudienceMembershipResolver;
import com.torlanix.module.promopopup.domain.ForegroundStateProvider;
import com.torlanix.module.promopopup.domain.LoginStatusProvider;
import com.torlanix.module.promopopup.domain.MemberCodeProvider;
import com.torlanix.module.promopopup.domain.PopupImagePreloader;
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator;
import com.torlanix.module.promopopup.domain.PromoPopupTracker;
import com.torlanix.module.promopopup.domain.SessionClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PromoPopupModule_Companion_ProvidePromoPopupManagerFactory implements Factory<PromoPopupManager> {
  /**
   * Declared with the PromoPopupRepository interface type; the component passes its repository
   * implementation provider through a raw cast to fit it.
   */
  public final Provider<PromoPopupRepository> promoPopupRepositoryProvider;

  public final Provider<PromoPopupEvaluator> promoPopupEvaluatorProvider;

  public final Provider<LoginStatusProvider> loginStatusProvider;

  public final Provider<PromoPopupTracker> promoPopupTrackerProvider;

  public final Provider<SessionClock> sessionClockProvider;

  public final Provider<ForegroundStateProvider> foregroundStateProvider;

  public final Provider<AudienceMembershipResolver> audienceMembershipResolverProvider;

  public final Provider<AudienceMembershipCache> audienceMembershipCacheProvider;

  public final Provider<MemberCodeProvider> memberCodeProvider;

  /**
   * Same arrangement as the repository: the component supplies a provider of the preloader
   * implementation cast to this interface type.
   */
  public final Provider<PopupImagePreloader> popupImagePreloaderProvider;

  /**
   * Yields the scope given to the component builder through InstanceFactory, so every manager
   * built here shares that one scope.
   */
  public final Provider<CoroutineScope> scopeProvider;

  /**
   * Only stores the providers and reads none of them until get(). This means the dependencies need
   * not be built yet when the factory is created.
   */
  public PromoPopupModule_Companion_ProvidePromoPopupManagerFactory(
      Provider<PromoPopupRepository> promoPopupRepositoryProvider,
      Provider<PromoPopupEvaluator> promoPopupEvaluatorProvider,
      Provider<LoginStatusProvider> loginStatusProvider,
      Provider<PromoPopupTracker> promoPopupTrackerProvider,
      Provider<SessionClock> sessionClockProvider,
      Provider<ForegroundStateProvider> foregroundStateProvider,
      Provider<AudienceMembershipResolver> audienceMembershipResolverProvider,
      Provider<AudienceMembershipCache> audienceMembershipCacheProvider,
      Provider<MemberCodeProvider> memberCodeProvider,
      Provider<PopupImagePreloader> popupImagePreloaderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.promoPopupRepositoryProvider = promoPopupRepositoryProvider;
    this.promoPopupEvaluatorProvider = promoPopupEvaluatorProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.promoPopupTrackerProvider = promoPopupTrackerProvider;
    this.sessionClockProvider = sessionClockProvider;
    this.foregroundStateProvider = foregroundStateProvider;
    this.audienceMembershipResolverProvider = audienceMembershipResolverProvider;
    this.audienceMembershipCacheProvider = audienceMembershipCacheProvider;
    this.memberCodeProvider = memberCodeProvider;
    this.popupImagePreloaderProvider = popupImagePreloaderProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Calls get() on all eleven providers on every invocation, so unscoped dependencies such as the
   * repository are requested again each time. The argument order matches the parameters of
   * proxyProvidePromoPopupManager.
   */
  @Override
  public PromoPopupManager get() {
    return proxyProvidePromoPopupManager(promoPopupRepositoryProvider.get(), promoPopupEvaluatorProvider.get(), loginStatusProvider.get(), promoPopupTrackerProvider.get(), sessionClockProvider.get(), foregroundStateProvider.get(), audienceMembershipResolverProvider.get(), audienceMembershipCacheProvider.get(), memberCodeProvider.get(), popupImagePreloaderProvider.get(), scopeProvider.get());
  }

  /**
   * Equivalent to the constructor; the component builds the factory through this method rather
   * than calling new.
   */
  public static PromoPopupModule_Companion_ProvidePromoPopupManagerFactory create(
      Provider<PromoPopupRepository> promoPopupRepositoryProvider,
      Provider<PromoPopupEvaluator> promoPopupEvaluatorProvider,
      Provider<LoginStatusProvider> loginStatusProvider,
      Provider<PromoPopupTracker> promoPopupTrackerProvider,
      Provider<SessionClock> sessionClockProvider,
      Provider<ForegroundStateProvider> foregroundStateProvider,
      Provider<AudienceMembershipResolver> audienceMembershipResolverProvider,
      Provider<AudienceMembershipCache> audienceMembershipCacheProvider,
      Provider<MemberCodeProvider> memberCodeProvider,
      Provider<PopupImagePreloader> popupImagePreloaderProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PromoPopupModule_Companion_ProvidePromoPopupManagerFactory(promoPopupRepositoryProvider, promoPopupEvaluatorProvider, loginStatusProvider, promoPopupTrackerProvider, sessionClockProvider, foregroundStateProvider, audienceMembershipResolverProvider, audienceMembershipCacheProvider, memberCodeProvider, popupImagePreloaderProvider, scopeProvider);
  }

  /**
   * Lets callers build a manager from ready instances without any providers.
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * caller never receives a null manager.
   */
  public static PromoPopupManager proxyProvidePromoPopupManager(
      PromoPopupRepository promoPopupRepository, PromoPopupEvaluator promoPopupEvaluator,
      LoginStatusProvider loginStatusProvider, PromoPopupTracker promoPopupTracker,
      SessionClock sessionClock, ForegroundStateProvider foregroundStateProvider,
      AudienceMembershipResolver audienceMembershipResolver,
      AudienceMembershipCache audienceMembershipCache, MemberCodeProvider memberCodeProvider,
      PopupImagePreloader popupImagePreloader, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(PromoPopupModule.Companion.providePromoPopupManager(promoPopupRepository, promoPopupEvaluator, loginStatusProvider, promoPopupTracker, sessionClock, foregroundStateProvider, audienceMembershipResolver, audienceMembershipCache, memberCodeProvider, popupImagePreloader, scope));
  }
}
