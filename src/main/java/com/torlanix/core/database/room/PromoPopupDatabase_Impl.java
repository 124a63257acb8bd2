/*
 * Builds the SQLite side of the promo popup database. createOpenHelper wires a RoomOpenHelper
 * delegate that creates promo_popup_shown and Room's master table, stores the identity hash, and
 * starts change tracking once the file opens. promoPopupDao lazily makes one PromoPopupDao_Impl
 * bound to this database. clearAllTables empties the table in a transaction, then checkpoints and
 * compacts the file.
 */
package com.torlanix.core.database.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torlanix.core.database.room.dao.PromoPopupDao;
import com.torlanix.core.database.room.dao.PromoPopupDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's generated database class for PromoPopupDatabase, written by hand. */
public final class PromoPopupDatabase_Impl extends PromoPopupDatabase {
  /**
   * Stored in room_master_table on creation and passed to RoomOpenHelper as both the expected and
   * legacy hash, so it must stay equal to the hash already written in existing files.
   */
  private static final String IDENTITY_HASH = "5c1e0a4f2b7d8e9a3c6b1d0e7f2a4b8c";

  /**
   * Volatile, so the unlocked read in promoPopupDao sees a DAO fully built by another thread.
   */
  private volatile PromoPopupDao _promoPopupDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 must equal the version on PromoPopupDatabase; RoomOpenHelper compares it with the
    // file's version when deciding whether to upgrade.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is AUTOINCREMENT, so the DAO's nullif(?, 0) lets SQLite pick the id. Dates are plain
        // text matched by equality, so every caller must use the same yyyy-MM-dd form.
        db.execSQL("CREATE TABLE IF NOT EXISTS `promo_popup_shown` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `campaign_id` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // One fixed row id with INSERT OR REPLACE keeps a single hash row, however often this
        // runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only promo_popup_shown; createAllTables recreates the master table with IF NOT
        // EXISTS and replaces its row.
        db.execSQL("DROP TABLE IF EXISTS `promo_popup_shown`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened connection as Room's database and starts invalidation tracking on it,
        // so observers of promo_popup_shown hear about writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    // Opens the file named by config.name ("promo_popup.db" from create) through the builder's
    // factory, with the callback above handling create and open.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only promo_popup_shown is tracked; the empty maps mean no views or shadow tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "promo_popup_shown");
  }

  @Override
  public void clearAllTables() {
    // Runs blocking deletes on the writable connection, so it must not be called on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `promo_popup_shown`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletes into the main file and
      // VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(PromoPopupDao.class, PromoPopupDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migration specs and no auto-migrations.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Collections.emptyList();
  }

  @Override
  public PromoPopupDao promoPopupDao() {
    // Double-checked locking: the fast path skips the lock, and the synchronized re-check makes
    // sure only one DAO is made per database.
    if (_promoPopupDao != null) {
      return _promoPopupDao;
    } else {
      synchronized (this) {
        if (_promoPopupDao == null) {
          _promoPopupDao = new PromoPopupDao_Impl(this);
        }
        return _promoPopupDao;
      }
    }
  }
}
