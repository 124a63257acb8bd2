package com.torlanix.module.promopopup

import com.torlanix.core.model.promopopup.PopupConfig
import com.torlanix.core.model.promopopup.PopupProduct
import kotlinx.coroutines.flow.StateFlow

/** The popup's data: the server's config, the shown counts kept on the device, products and the member's collection. */
interface PromoPopupRepository {
    /** The config; null until it is loaded or when it cannot be. */
    fun configFlow(): StateFlow<PopupConfig?>

    /** [date]: yyyy-MM-dd. */
    suspend fun recordShown(campaignId: Long, date: String)

    suspend fun fetchDailyCount(date: String): Int

    suspend fun fetchCampaignCount(id: Long, date: String): Int

    /** Null when the products cannot be had. */
    suspend fun fetchProducts(query: String, showBadge: Boolean): List<PopupProduct>?

    suspend fun fetchMemberCollectionIds(): List<String>

    /** The audiences [memberCode] belongs to. */
    suspend fun fetchAudienceIds(memberCode: String): Set<Long>
}
