package com.torlanix.core.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torlanix.core.database.room.entity.PromoPopupShownRecord

/** Room's generated implementation, written by hand, is PromoPopupDao_Impl. Not for the main thread. */
@Dao
interface PromoPopupDao {
    @Insert
    fun insert(record: PromoPopupShownRecord)

    @Query("SELECT COUNT(*) FROM promo_popup_shown WHERE date = :date")
    fun countByDate(date: String): Int

    @Query("SELECT COUNT(*) FROM promo_popup_shown WHERE campaign_id = :campaignId AND date = :date")
    fun countByCampaign(campaignId: Long, date: String): Int
}
