/*
 * Room DAO for the single Configuration row. put writes a Configuration inside a transaction
 * through an insertion adapter whose statement replaces any row with the same _id. get reads the
 * row with _id 0 back into a Configuration. Both sides are positional, so the bind indices and
 * cursor columns must follow the table's column order.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the Configuration table; columns are bound and read in the table's order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigurationDao_Impl extends ConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Configuration> __insertionAdapterOfConfiguration;

  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a conflicting _id the old row is replaced, so putting again with the same id still leaves
    // one row.
    this.__insertionAdapterOfConfiguration = new EntityInsertionAdapter<Configuration>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Configuration` (`_id`,`cis`,`data_collector`,`min_version`,`cis_refresh_interval`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Configuration value) {
        // Bind indices start at 1 and follow the column list of the statement above; null fields
        // are bound as SQL NULL rather than unboxed.
        stmt.bindLong(1, value.id);
        if (value.cis == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cis);
        }
        if (value.datacollector == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.datacollector);
        }
        if (value.minVersion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.minVersion);
        }
        if (value.cisRefreshInterval == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.cisRefreshInterval);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void put(final Configuration configuration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguration.insert(configuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Configuration get() {
    // The 0 is the number of bound arguments; the statement goes back to Room's pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Configuration WHERE _id = 0", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Cursor columns count from 0 in the table's order. The isNull checks matter because getInt
      // on a NULL column gives 0, so a missing min_version would otherwise read as 0 instead of
      // null.
      return new Configuration(_cursor.getLong(0), _cursor.isNull(1) ? null : _cursor.getString(1),
          _cursor.isNull(2) ? null : _cursor.getString(2), _cursor.isNull(3) ? null : _cursor.getInt(3),
          _cursor.isNull(4) ? null : _cursor.getInt(4));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
