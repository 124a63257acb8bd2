/*
 * Declares the popup graph: a builder that must be given a Context and a CoroutineScope before
 * build, and two entry points for the local data source and the manager. @Singleton keeps one of
 * each scoped binding per built component.
 */
package com.torlanix.module.promopopup.di

import android.content.Context
import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource
import com.torlanix.module.promopopup.PromoPopupManager
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/** The promo popup's Dagger graph (DaggerPromoPopupComponent, written by hand), built by the popup module's init. */
@Singleton
@Component(modules = [PromoPopupModule::class])
interface PromoPopupComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setContext(context: Context): Builder

        @BindsInstance
        fun setScope(scope: CoroutineScope): Builder

        fun build(): PromoPopupComponent
    }

    fun getPromoPopupLocalDataSource(): PromoPopupLocalDataSource

    fun getPromoPopupManager(): PromoPopupManager
}
