/*
 * Builds the promo popup object graph from a Context and a CoroutineScope. The Builder collects
 * both values, and build() hands them to PromoPopupComponentImpl. Its initialize wires every
 * provider once, in dependency order, with each later factory capturing providers assigned before
 * it. Most providers are wrapped in DoubleCheck, so one instance is created lazily on the first
 * get and then shared; the audience membership cache, for example, is the same object in the
 * evaluator, the resolver and the manager. The two getters are the component's exits, and nothing
 * is constructed until one of them is called.
 */
package com.torlanix.module.promopopup.di;

import android.content.Context;

import com.torlanix.analytics.PromoPopupTrackingSenderImpl_Factory;
import com.torlanix.core.database.room.dao.PromoPopupDao;
import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource;
import com.torlanix.membercollection.MemberCollectionRepo;
import com.torlanix.module.promopopup.PromoPopupManager;
import com.torlanix.module.promopopup.data.PopupImagePreloaderImpl;
import com.torlanix.module.promopopup.data.PopupImagePreloaderImpl_Factory;
import com.torlanix.module.promopopup.data.PromoPopupRemoteDataSource;
import com.torlanix.module.promopopup.data.PromoPopupRepositoryImpl;
import com.torlanix.module.promopopup.data.PromoPopupRepositoryImpl_Factory;
import com.torlanix.module.promopopup.data.PromoPopupTrackerImpl;
import com.torlanix.module.promopopup.data.PromoPopupTrackerImpl_Factory;
import com.torlanix.module.promopopup.data.PromoPopupTrackingMapper_Factory;
import com.torlanix.module.promopopup.domain.AudienceMembershipCache;
import com.torlanix.module.promopopup.domain.AudienceMembershipCache_Factory;
import com.torlanix.module.promopopup.domain.AudienceMembershipResolver;
import com.torlanix.module.promopopup.domain.ForegroundStateProvider;
import com.torlanix.module.promopopup.domain.LoginStatusProvider;
import com.torlanix.module.promopopup.domain.MemberCodeProvider;
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator;
import com.torlanix.module.promopopup.domain.PromoPopupTracker;
import com.torlanix.module.promopopup.domain.SessionClock;
import com.torlanix.module.promopopup.domain.VisitorIdProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DaggerPromoPopupComponent {
  public static PromoPopupComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder implements PromoPopupComponent.Builder {
    public Context context;

    public CoroutineScope scope;

    /**
     * Rejects null at once with a NullPointerException, so build() can only fail on a context that
     * was never set.
     */
    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setScope(CoroutineScope scope) {
      this.scope = Preconditions.checkNotNull(scope);
      return this;
    }

    /**
     * Both values are required; if either setter was skipped, checkBuilderRequirement throws an
     * IllegalStateException naming the missing type before any provider exists.
     */
    @Override
    public PromoPopupComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(scope, CoroutineScope.class);
      return new PromoPopupComponentImpl(context, scope);
    }
  }

  public static final class PromoPopupComponentImpl implements PromoPopupComponent {
    public final PromoPopupComponentImpl promoPopupComponentImpl = this;

    public Provider<PromoPopupDao> providePromoPopupDaoProvider;

    public Provider<PromoPopupLocalDataSource> providePromoPopupLocalDataSourceProvider;

    public Provider<Context> providesContextProvider;

    public Provider<PromoPopupRemoteDataSource> providePromoPopupRemoteDataSourceProvider;

    public Provider<MemberCollectionRepo> provideMemberCollectionRepoProvider;

    public Provider<MemberCodeProvider> provideMemberCodeProvider;

    public Provider<VisitorIdProvider> provideVisitorIdProvider;

    public Provider<LoginStatusProvider> provideLoginStatusProvider;

    public Provider<PromoPopupRepositoryImpl> promoPopupRepositoryImplProvider;

    public Provider<SessionClock> provideSessionClockProvider;

    public Provider<AudienceMembershipCache> audienceMembershipCacheProvider;

    public Provider<PromoPopupEvaluator> providePromoPopupEvaluatorProvider;

    public Provider<PromoPopupTrackerImpl> promoPopupTrackerImplProvider;

    public Provider<PromoPopupTracker> providePromoPopupTrackerProvider;

    public Provider<ForegroundStateProvider> provideForegroundStateProvider;

    public Provider<CoroutineScope> scopeProvider;

    public Provider<AudienceMembershipResolver> provideAudienceMembershipResolverProvider;

    public Provider<PopupImagePreloaderImpl> popupImagePreloaderImplProvider;

    public Provider<PromoPopupManager> providePromoPopupManagerProvider;

    public PromoPopupComponentImpl(Context contextParam, CoroutineScope scopeParam) {

      initialize(contextParam, scopeParam);

    }

    /**
     * Assignment order matters because each create call captures the current value of the provider
     * fields it is given. Moving a line above the one that assigns its dependency would hand that
     * factory a null provider. Only providers are wired here, and no object is built until a
     * getter calls get().
     */
    public final void initialize(final Context contextParam, final CoroutineScope scopeParam) {
      // InstanceFactory returns the very Context passed to build(), so the DAO factory and the
      // image preloader factory see the same object.
      this.providesContextProvider = InstanceFactory.create(contextParam);
      // Not wrapped in DoubleCheck, so this factory runs on each get; its only reader is the
      // cached local data source below, whose DoubleCheck invokes the underlying factory just
      // once.
      this.providePromoPopupDaoProvider = PromoPopupModule_Companion_ProvidePromoPopupDaoFactory.create(providesContextProvider);
      this.providePromoPopupLocalDataSourceProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvidePromoPopupLocalDataSourceFactory.create(providePromoPopupDaoProvider));
      this.providePromoPopupRemoteDataSourceProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvidePromoPopupRemoteDataSourceFactory.create());
      this.provideMemberCollectionRepoProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideMemberCollectionRepoFactory.create());
      this.provideMemberCodeProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideMemberCodeProviderFactory.create());
      this.provideVisitorIdProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideVisitorIdProviderFactory.create());
      this.provideLoginStatusProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideLoginStatusProviderFactory.create());
      // The repository is unscoped, so the resolver and the manager below each obtain it through
      // their own get rather than from one cached instance. The data sources and identity
      // providers they receive are the cached ones.
      this.promoPopupRepositoryImplProvider = PromoPopupRepositoryImpl_Factory.create(providePromoPopupLocalDataSourceProvider, providePromoPopupRemoteDataSourceProvider, provideMemberCollectionRepoProvider, provideMemberCodeProvider, provideVisitorIdProvider, provideLoginStatusProvider);
      this.provideSessionClockProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideSessionClockFactory.create());
      // The same SessionClock instance feeds both this cache and the manager, and this one cache
      // is then shared by the evaluator, the resolver and the manager.
      this.audienceMembershipCacheProvider = DoubleCheck.provider(AudienceMembershipCache_Factory.create(provideSessionClockProvider));
      this.providePromoPopupEvaluatorProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvidePromoPopupEvaluatorFactory.create(audienceMembershipCacheProvider));
      // The raw Provider casts here and below let a provider of a concrete implementation stand
      // where a provider of its interface type is expected, since Java generics do not allow that
      // conversion directly.
      this.promoPopupTrackerImplProvider = PromoPopupTrackerImpl_Factory.create(PromoPopupTrackingMapper_Factory.create(), (Provider) PromoPopupTrackingSenderImpl_Factory.create());
      // Wrapping the unscoped tracker implementation in DoubleCheck gives the manager a single
      // tracker.
      this.providePromoPopupTrackerProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvidePromoPopupTrackerFactory.create(promoPopupTrackerImplProvider));
      this.provideForegroundStateProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideForegroundStateProviderFactory.create());
      this.scopeProvider = InstanceFactory.create(scopeParam);
      this.provideAudienceMembershipResolverProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvideAudienceMembershipResolverFactory.create(audienceMembershipCacheProvider, (Provider) promoPopupRepositoryImplProvider, scopeProvider));
      this.popupImagePreloaderImplProvider = PopupImagePreloaderImpl_Factory.create(providesContextProvider);
      // The preloader provider is unscoped, but the cached manager is its only consumer. As a
      // result, one manager is built with everything above resolved at that moment.
      this.providePromoPopupManagerProvider = DoubleCheck.provider(PromoPopupModule_Companion_ProvidePromoPopupManagerFactory.create((Provider) promoPopupRepositoryImplProvider, providePromoPopupEvaluatorProvider, provideLoginStatusProvider, providePromoPopupTrackerProvider, provideSessionClockProvider, provideForegroundStateProvider, provideAudienceMembershipResolverProvider, audienceMembershipCacheProvider, provideMemberCodeProvider, (Provider) popupImagePreloaderImplProvider, scopeProvider));
    }

    /**
     * Returns the same cached local data source that the repositories are built on.
     */
    @Override
    public PromoPopupLocalDataSource getPromoPopupLocalDataSource() {
      return providePromoPopupLocalDataSourceProvider.get();
    }

    /**
     * The first call builds the manager and, through it, every DoubleCheck dependency it needs;
     * later calls return that same instance.
     */
    @Override
    public PromoPopupManager getPromoPopupManager() {
      return providePromoPopupManagerProvider.get();
    }
  }
}
