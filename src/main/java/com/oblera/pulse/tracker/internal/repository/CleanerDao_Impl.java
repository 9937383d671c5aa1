/*
 * Concrete CleanerDao backed by a RoomDatabase. Each trim DELETE is held as a shared statement
 * that binds the row cap as its one parameter, runs inside its own transaction and is released in
 * finally. clean opens an outer transaction around the inherited trim sequence, so the two trims'
 * transactions nest inside it and both deletions commit or roll back together.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CleanerDao_Impl extends CleanerDao {
  private final RoomDatabase __db;

  // Shared statements compile their SQL on first use and are reused across calls, so every acquire
  // must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfTrimIdentities;

  private final SharedSQLiteStatement __preparedStmtOfTrimEvents;

  public CleanerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfTrimIdentities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
  }

  // No type converters are needed because every parameter is a plain int.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clean(final int maxEvents, final int maxIdentities) {
    // If either trim throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // both deletions.
    __db.beginTransaction();
    try {
      super.clean(maxEvents, maxIdentities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimEvents(final int maxEvents) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimEvents.acquire();
    int _argIndex = 1;
    // The cap becomes the OFFSET value. Binding 0 makes the subquery return the newest id, so
    // every row is deleted.
    _stmt.bindLong(_argIndex, maxEvents);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in finally, so the statement goes back for reuse even
      // when execution throws.
      __preparedStmtOfTrimEvents.release(_stmt);
    }
  }

  @Override
  public void trimIdentities(final int maxIdentities) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimIdentities.acquire();
    int _argIndex = 1;
    // Same binding as trimEvents. Because clean calls this first, identity deletions are in place
    // before events are trimmed.
    _stmt.bindLong(_argIndex, maxIdentities);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTrimIdentities.release(_stmt);
    }
  }
}
