package com.torlanix.core.database.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One showing of a promo popup campaign, on [date] (yyyy-MM-dd). */
@Entity(tableName = "promo_popup_shown")
data class PromoPopupShownRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "campaign_id") val campaignId: Long,
    @ColumnInfo(name = "date") val date: String,
)
