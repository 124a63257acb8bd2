package com.torlanix.core.database.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torlanix.core.database.room.dao.PromoPopupDao
import com.torlanix.core.database.room.entity.PromoPopupShownRecord

/** The promo popup's database; Room's generated PromoPopupDatabase_Impl is written by hand (no annotation processor runs). */
@Database(entities = [PromoPopupShownRecord::class], version = 1, exportSchema = false)
abstract class PromoPopupDatabase : RoomDatabase() {
    abstract fun promoPopupDao(): PromoPopupDao

    companion object {
        fun create(context: Context): PromoPopupDatabase =
            Room.databaseBuilder(context.applicationContext, PromoPopupDatabase::class.java, "promo_popup.db").build()
    }
}
