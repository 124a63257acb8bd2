/*
 * Supplies the popup graph's bindings. The manager is assembled from ten injected collaborators
 * plus the builder's scope and Dispatchers.IO. Small adapters put the app's global login helper,
 * member storage, config guid and system clock behind the domain's provider interfaces, and each
 * adapter reads its source afresh on every call. Apart from the dao, every binding here is
 * @Singleton, so there is one instance per component.
 */
package com.torlanix.module.promopopup.di

import android.content.Context
import com.torlanix.core.database.room.PromoPopupDatabase
import com.torlanix.core.database.room.dao.PromoPopupDao
import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.membercollection.MemberCollectionRepo
import com.torlanix.module.promopopup.PromoPopupActivityTracker
import com.torlanix.module.promopopup.PromoPopupManager
import com.torlanix.module.promopopup.PromoPopupManagerImpl
import com.torlanix.module.promopopup.PromoPopupRepository
import com.torlanix.module.promopopup.data.PromoPopupRemoteDataSource
import com.torlanix.module.promopopup.data.PromoPopupTrackerImpl
import com.torlanix.module.promopopup.domain.AudienceMembershipCache
import com.torlanix.module.promopopup.domain.AudienceMembershipResolver
import com.torlanix.module.promopopup.domain.ForegroundStateProvider
import com.torlanix.module.promopopup.domain.LoginStatusProvider
import com.torlanix.module.promopopup.domain.MemberCodeProvider
import com.torlanix.module.promopopup.domain.PopupImagePreloader
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator
import com.torlanix.module.promopopup.domain.PromoPopupTracker
import com.torlanix.module.promopopup.domain.SessionClock
import com.torlanix.module.promopopup.domain.VisitorIdProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
abstract class PromoPopupModule {
    companion object {
        /**
         * The dispatcher is fixed here at Dispatchers.IO rather than taken from the graph.
         */
        @Provides
        @Singleton
        fun providePromoPopupManager(
            repository: PromoPopupRepository,
            evaluator: PromoPopupEvaluator,
            loginStatusProvider: LoginStatusProvider,
            tracker: PromoPopupTracker,
            clock: SessionClock,
            foregroundStateProvider: ForegroundStateProvider,
            audienceMembershipResolver: AudienceMembershipResolver,
            audienceMembershipCache: AudienceMembershipCache,
            memberCodeProvider: MemberCodeProvider,
            imagePreloader: PopupImagePreloader,
            scope: CoroutineScope,
        ): PromoPopupManager = PromoPopupManagerImpl(
            repository, evaluator, loginStatusProvider, tracker, clock, foregroundStateProvider, audienceMembershipResolver,
            audienceMembershipCache, memberCodeProvider, imagePreloader, scope, Dispatchers.IO,
        )

        /**
         * Not scoped, so each injection of the dao opens the database through create again; the
         * singleton local data source requests it once per component.
         */
        @Provides
        fun providePromoPopupDao(context: Context): PromoPopupDao = PromoPopupDatabase.create(context).promoPopupDao()

        /**
         * One local source per component, so the repository and the component's entry point share
         * it.
         */
        @Provides
        @Singleton
        fun providePromoPopupLocalDataSource(dao: PromoPopupDao): PromoPopupLocalDataSource = PromoPopupLocalDataSource(dao)

        @Provides
        @Singleton
        fun providePromoPopupRemoteDataSource(): PromoPopupRemoteDataSource = PromoPopupRemoteDataSource()

        @Provides
        @Singleton
        fun provideMemberCollectionRepo(): MemberCollectionRepo = MemberCollectionRepo()

        @Provides
        @Singleton
        fun provideMemberCodeProvider(): MemberCodeProvider = object : MemberCodeProvider {
            // Logged-out visitors get an empty member code instead of whatever MemberStorage
            // holds; the login check runs on every call.
            override fun currentMemberCode(): String = if (LoginStatusHelper.isLoggedIn()) MemberStorage.getMemberCode() else ""
        }

        @Provides
        @Singleton
        fun provideVisitorIdProvider(): VisitorIdProvider = object : VisitorIdProvider {
            // The visitor id is the config guid, read at call time.
            override fun visitorId(): String = NyConfigV2.getGuid()
        }

        @Provides
        @Singleton
        fun provideLoginStatusProvider(): LoginStatusProvider = object : LoginStatusProvider {
            override fun isLoggedIn(): Boolean = LoginStatusHelper.isLoggedIn()
        }

        @Provides
        @Singleton
        fun provideSessionClock(): SessionClock = object : SessionClock {
            // Wall-clock time, so a change to the device clock moves it.
            override fun nowMillis(): Long = System.currentTimeMillis()
        }

        /**
         * The evaluator's only dependency is the audience membership cache.
         */
        @Provides
        @Singleton
        fun providePromoPopupEvaluator(cache: AudienceMembershipCache): PromoPopupEvaluator = PromoPopupEvaluator(cache)

        @Provides
        @Singleton
        fun providePromoPopupTracker(impl: PromoPopupTrackerImpl): PromoPopupTracker = impl

        /**
         * The PromoPopupActivityTracker object itself is returned, so every component shares the
         * one process-wide instance.
         */
        @Provides
        @Singleton
        fun provideForegroundStateProvider(): ForegroundStateProvider = PromoPopupActivityTracker

        /**
         * The resolver gets the same builder-bound scope as the manager.
         */
        @Provides
        @Singleton
        fun provideAudienceMembershipResolver(
            cache: AudienceMembershipCache,
            repository: PromoPopupRepository,
            scope: CoroutineScope,
        ): AudienceMembershipResolver = AudienceMembershipResolver(cache, repository, scope)
    }
}
