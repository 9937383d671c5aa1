/*
 * Concrete EventDao backed by a RoomDatabase. The constructor builds one adapter or shared
 * statement per write operation. Each write method opens a transaction, runs its statement, marks
 * success and ends the transaction in finally, so a failure rolls the write back. The two read
 * methods bind parameters into a pooled RoomSQLiteQuery and map each cursor row to an Event by
 * column indexes looked up by name. They close the cursor and release the query in finally.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  // Used by insertEvent. Its statement writes all four columns.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfInsertBody;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsForIdentity;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key, while any other
        // id replaces the row with that key. For example, Event(0, body, 7, true) gets the next
        // free _id, and an Event with id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `Event` (`_id`,`body`,`identity_ref`,`ready`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.id);
        // A null body is bound as SQL NULL rather than rejected here.
        if (value.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.body);
        }
        stmt.bindLong(3, value.identity);
        final int _tmp;
        _tmp = value.isReady ? 1 : 0;
        // Booleans are stored as 1 or 0.
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on _id alone, so the other fields of the passed Event play no part.
        return "DELETE FROM `Event` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The same id is bound in SET and in the WHERE clause as parameter 5, so an update
        // rewrites a row in place and never moves it to another key.
        return "UPDATE OR REPLACE `Event` SET `_id` = ?,`body` = ?,`identity_ref` = ?,`ready` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.id);
        if (value.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.body);
        }
        stmt.bindLong(3, value.identity);
        final int _tmp;
        _tmp = value.isReady ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfInsertBody = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery takes the highest Identity _id at insertion time. When Identity is empty it
        // yields NULL for identity_ref.
        final String _query = "INSERT INTO `Event` (`body`, `ready`, `identity_ref`) VALUES (?, ?, (SELECT `_id` FROM `Identity` ORDER BY `_id` DESC LIMIT 1))";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsForIdentity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE identity_ref = ?";
        return _query;
      }
    };
  }

  // No type converters are needed: the long, String and boolean fields are all mapped inline.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertEvent(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the update once per event inside this one transaction,
      // so a failure on any event rolls back all of them.
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Event> deleted) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-item handling as update. An Event whose id matches no row simply deletes nothing.
      __deletionAdapterOfEvent.handleMultiple(deleted);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Event deleted) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvent.handle(deleted);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBody(final String body, final int ready) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertBody.acquire();
    int _argIndex = 1;
    // Parameter 1 is the body and parameter 2 is ready as 0 or 1. identity_ref comes from the
    // subquery and is not bound.
    if (body == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, body);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ready);
    __db.beginTransaction();
    try {
      // The new row id returned by executeInsert is not passed back to the caller.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertBody.release(_stmt);
    }
  }

  @Override
  public List<Event> getEventsForIdentity(final long identity) {
    final String _sql = "SELECT * FROM Event WHERE identity_ref = ? ORDER BY _id ASC LIMIT 100";
    // Pooled query object sized for one bind argument. The release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identity);
    __db.assertNotSuspendingTransaction();
    // false requests no cursor copy and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query. CursorUtil throws if a column is
      // missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_ref");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      // Initial capacity from the row count, which the LIMIT keeps at 100 or fewer.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBody;
        // A NULL body column yields a null body, which the Event constructor then passes to
        // TextUtils.getByteLength.
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        final long _tmpIdentity;
        _tmpIdentity = _cursor.getLong(_cursorIndexOfIdentity);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        // Any non-zero stored value reads as true.
        _tmpIsReady = _tmp != 0;
        final Event _item;
        _item = new Event(_tmpId,_tmpBody,_tmpIdentity,_tmpIsReady);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Event getOldest() {
    final String _sql = "SELECT * FROM Event ORDER BY _id ASC LIMIT 1";
    // No parameters, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_ref");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final Event _result;
      // moveToFirst is false on an empty table, which makes this method return null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        final long _tmpIdentity;
        _tmpIdentity = _cursor.getLong(_cursorIndexOfIdentity);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        _result = new Event(_tmpId,_tmpBody,_tmpIdentity,_tmpIsReady);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteEventsForIdentity(final long identity) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsForIdentity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, identity);
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsForIdentity.release(_stmt);
    }
  }
}
