/*
 * Runs the promo popup's SQL on the given Room database. The constructor prepares one insertion
 * adapter that binds a record into an INSERT, and insert wraps that in a transaction. Both count
 * queries bind their arguments and share count to read the single COUNT(*) value. Queries block,
 * so callers run them off the main thread.
 */
package com.torlanix.core.database.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlanix.core.database.room.entity.PromoPopupShownRecord;

import java.util.Collections;
import java.util.List;

/** Room's generated implementation of PromoPopupDao, written by hand. */
public final class PromoPopupDao_Impl implements PromoPopupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PromoPopupShownRecord> __insertionAdapterOfPromoPopupShownRecord;

  public PromoPopupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromoPopupShownRecord = new EntityInsertionAdapter<PromoPopupShownRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) inserts the default id 0 as NULL so SQLite assigns the next id. With OR
        // ABORT, a clashing id fails the statement with an exception.
        return "INSERT OR ABORT INTO `promo_popup_shown` (`id`,`campaign_id`,`date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PromoPopupShownRecord entity) {
        // Bind indexes are 1-based and follow the column order in createQuery: id, campaign_id,
        // date.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCampaignId());
        statement.bindString(3, entity.getDate());
      }
    };
  }

  @Override
  public void insert(final PromoPopupShownRecord record) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the insert back.
      __insertionAdapterOfPromoPopupShownRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByDate(final String date) {
    // Pooled statement with one argument; count releases it when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM promo_popup_shown WHERE date = ?", 1);
    _statement.bindString(1, date);
    return count(_statement);
  }

  @Override
  public int countByCampaign(final long campaignId, final String date) {
    // Arguments bind in query order. With two rows for campaign 7 and one for campaign 8 on date
    // D, countByCampaign(7, D) gives 2 and countByDate(D) gives 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM promo_popup_shown WHERE campaign_id = ? AND date = ?", 2);
    _statement.bindLong(1, campaignId);
    _statement.bindString(2, date);
    return count(_statement);
  }

  private int count(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row even when nothing matches (value 0); the 0 fallback covers only a
      // cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // Closing and releasing in finally returns the statement to the pool even when the read
      // fails.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
