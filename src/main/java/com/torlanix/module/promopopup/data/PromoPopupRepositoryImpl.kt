/*
 * Serves the popup's data by joining a local store for the config and shown counts, the remote
 * source for the config, products and audiences, and the member collection. Making an instance
 * starts a one-off load that fetches the config on an IO coroutine and saves it into the local
 * store, which is also where configFlow reads from. Shown counts and the member collection are
 * read on demand.
 */
package com.torlanix.module.promopopup.data

import com.torlanix.core.database.room.datasource.PromoPopupLocalDataSource
import com.torlanix.core.model.promopopup.PopupConfig
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.membercollection.MemberCollectionRepo
import com.torlanix.module.promopopup.PromoPopupLog
import com.torlanix.module.promopopup.PromoPopupRepository
import com.torlanix.module.promopopup.domain.LoginStatusProvider
import com.torlanix.module.promopopup.domain.MemberCodeProvider
import com.torlanix.module.promopopup.domain.VisitorIdProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads the server's config into the local data source once, when made (as the engine starts), and keeps the shown counts on the device. */
class PromoPopupRepositoryImpl @Inject constructor(
    private val local: PromoPopupLocalDataSource,
    private val remote: PromoPopupRemoteDataSource,
    private val memberCollectionRepo: MemberCollectionRepo,
    private val memberCodeProvider: MemberCodeProvider,
    private val visitorIdProvider: VisitorIdProvider,
    private val loginStatusProvider: LoginStatusProvider,
) : PromoPopupRepository {

    init {
        // The load gets its own scope instead of an injected one, so no component scope cancels
        // it, and every new instance fetches again.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // A thrown error is logged and saveConfig is still called, with null, just as when the
            // server has no config.
            local.saveConfig(
                runCatching { remote.fetchConfig(visitorIdProvider.visitorId()) }
                    .onFailure { PromoPopupLog.info("Repository", "config not loaded: $it") }
                    .getOrNull(),
            )
        }
    }

    override fun configFlow(): StateFlow<PopupConfig?> = local.configFlow

    override suspend fun recordShown(campaignId: Long, date: String) = local.recordShown(campaignId, date)

    override suspend fun fetchDailyCount(date: String): Int = local.dailyCount(date)

    override suspend fun fetchCampaignCount(id: Long, date: String): Int = local.campaignCount(id, date)

    /**
     * Thrown errors become null, the same value a non-success answer gives, so callers see a
     * single unavailable case.
     */
    override suspend fun fetchProducts(query: String, showBadge: Boolean): List<PopupProduct>? =
        runCatching { remote.fetchProducts(query, showBadge) }.getOrNull()

    /** Empty for a visitor who is not logged in. */
    override suspend fun fetchMemberCollectionIds(): List<String> =
        if (loginStatusProvider.isLoggedIn()) memberCollectionRepo.getMemberCollectionIds(memberCodeProvider.currentMemberCode()) else emptyList()

    /**
     * Unlike fetchProducts, errors from the remote call reach the caller.
     */
    override suspend fun fetchAudienceIds(memberCode: String): Set<Long> = remote.fetchAudienceIds(memberCode)
}
