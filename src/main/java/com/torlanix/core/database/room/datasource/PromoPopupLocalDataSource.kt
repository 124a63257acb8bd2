package com.torlanix.core.database.room.datasource

import com.torlanix.core.database.room.dao.PromoPopupDao
import com.torlanix.core.database.room.entity.PromoPopupShownRecord
import com.torlanix.core.model.promopopup.PopupConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/** The promo popup's data on the device: the config last loaded (in memory) and the shown counts per day and campaign (Room). */
class PromoPopupLocalDataSource(private val dao: PromoPopupDao) {
    private val config = MutableStateFlow<PopupConfig?>(null)

    /** Null until a config is loaded. */
    val configFlow: StateFlow<PopupConfig?> = config.asStateFlow()

    fun saveConfig(config: PopupConfig?) {
        this.config.value = config
    }

    suspend fun recordShown(campaignId: Long, date: String) = withContext(Dispatchers.IO) {
        dao.insert(PromoPopupShownRecord(campaignId = campaignId, date = date))
    }

    suspend fun dailyCount(date: String): Int = withContext(Dispatchers.IO) { dao.countByDate(date) }

    suspend fun campaignCount(campaignId: Long, date: String): Int = withContext(Dispatchers.IO) { dao.countByCampaign(campaignId, date) }
}
