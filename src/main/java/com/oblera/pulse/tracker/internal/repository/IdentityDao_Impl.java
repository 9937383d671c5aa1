/*
 * Stores and loads Identity rows in the `Identity` table through a Room database. Two adapters
 * bind an Identity's fields into one insert statement and one update statement. Four queries each
 * read at most one row back into a new Identity. Writes run inside a transaction on __db, while
 * reads query directly and release their cursor and pooled statement in a finally block. Both
 * adapters and every read share one PpIdValueConverter, which turns the ppId value into a JSON
 * text column and back. The column order in the SQL, the bind indices and the Identity constructor
 * arguments must be kept aligned by hand.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.repository.converter.PpIdValueConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl extends IdentityDao {
  // Database that owns the connection; every method asserts against it, and add and update open
  // their transactions on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement; only add uses it.
  private final EntityInsertionAdapter<Identity> __insertionAdapterOfIdentity;

  // Binds the UPDATE OR REPLACE statement keyed on _id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<Identity> __updateAdapterOfIdentity;

  // One converter instance shared by both adapters and all four read methods, so the JSON written
  // to ppid is always read back by the same converter.
  private final PpIdValueConverter __ppIdValueConverter = new PpIdValueConverter();

  // Only wires the adapters to the database; no statement is executed here.
  public IdentityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh _id for a new
        // Identity; any other id is written as given and, through OR REPLACE, overwrites the row
        // already holding that _id. Example: id 0 inserts a new row, while id 7 replaces row 7 if
        // it exists.
        return "INSERT OR REPLACE INTO `Identity` (`_id`,`change_type`,`environment_id`,`ad_id`,`user_id`,`jwe_token`,`do_tracking_app`,`do_tracking_cis`,`ready`,`ppid`,`refresh_after`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Indices 1 to 11 follow the column list in createQuery exactly; adding or reordering a
        // column means changing both, and the update adapter as well.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        // Nullable text fields are bound as SQL NULL rather than as a string, and environmentId,
        // adId, userId and jweToken are all handled the same way.
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.adId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adId);
        }
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jweToken);
        }
        // Both tracking values are stored as the ints they hold, with no range check.
        stmt.bindLong(7, value.doTrackingApp);
        stmt.bindLong(8, value.doTrackingCis);
        final int _tmp;
        // The ready flag is stored only as 1 or 0, which are the exact values that getLastReady
        // and getOldestNotReady filter on.
        _tmp = value.isReady() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // A null result from the converter stores NULL in ppid, and the reads hand that NULL back
        // to toPpIdValuesFromJson.
        final String _tmp_1 = __ppIdValueConverter.fromPpIdValueToJson(value.ppId);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // refreshAfter is stored as the string it holds, without parsing or a format check.
        if (value.refreshAfter == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.refreshAfter);
        }
      }
    };
    this.__updateAdapterOfIdentity = new EntityDeletionOrUpdateAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // Every column including _id is rewritten, and the WHERE clause uses the same id, so an
        // update never moves a row to another key.
        return "UPDATE OR REPLACE `Identity` SET `_id` = ?,`change_type` = ?,`environment_id` = ?,`ad_id` = ?,`user_id` = ?,`jwe_token` = ?,`do_tracking_app` = ?,`do_tracking_cis` = ?,`ready` = ?,`ppid` = ?,`refresh_after` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Parameters 1 to 11 mirror the insert binding, but _id is bound as is: there is no nullif
        // here, so an id of 0 targets a row whose _id is 0.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.adId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adId);
        }
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jweToken);
        }
        stmt.bindLong(7, value.doTrackingApp);
        stmt.bindLong(8, value.doTrackingCis);
        final int _tmp;
        _tmp = value.isReady() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final String _tmp_1 = __ppIdValueConverter.fromPpIdValueToJson(value.ppId);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.refreshAfter == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.refreshAfter);
        }
        // Parameter 12 feeds the WHERE clause; if no row has this id, the statement changes
        // nothing and raises no error.
        stmt.bindLong(12, value.id);
      }
    };
  }

  // Declares no converters that the database must supply; the ppid converter is created inside
  // this class instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void add(final Identity identity) {
    // Throws if a suspending (coroutine) transaction is active on this thread, because this
    // blocking method runs its own statements directly.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. setTransactionSuccessful marks it for commit; if
    // insert throws, that call is skipped and endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIdentity.insert(identity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Identity get(final long identityId) {
    // Looks up by primary key, so at most one row can match; an unknown id yields null.
    final String _sql = "SELECT * FROM Identity WHERE _id = ?";
    // acquire takes a pooled query object with one argument slot. The release in finally returns
    // it to the pool, so every exit from this method must pass through that block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identityId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name before any row is read, so a missing column throws
      // IllegalArgumentException even when the result is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      // Only the first row is read; an empty result leaves _result null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        // Each nullable text column is checked with isNull first, so SQL NULL maps explicitly to
        // Java null.
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReady);
        // Any nonzero stored value reads as ready, though the write adapters only ever store 1 or
        // 0.
        _tmpReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        // The converter receives null when ppid is NULL, so it decides what a missing ppid becomes
        // in the Identity.
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        // The constructor takes userId before adId, the reverse of the column order, so these two
        // arguments must not be reordered to match the SELECT.
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpReady,_tmpPpId,_tmpRefreshAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // On both normal return and exception, the cursor is closed before the statement is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Identity getLast() {
    // Returns the row with the highest _id regardless of its ready state, or null when the table
    // is empty.
    final String _sql = "SELECT * FROM Identity ORDER BY _id DESC LIMIT 1";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping are the same as in get; any change to the Identity columns
      // must be repeated in all four read methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReady);
        _tmpReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        // Same argument order as in get, with userId before adId.
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpReady,_tmpPpId,_tmpRefreshAfter);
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
  public Identity getLastReady() {
    // Matches only rows whose ready column is exactly 1 and picks the newest by _id; returns null
    // if no row is ready.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReady);
        _tmpReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpReady,_tmpPpId,_tmpRefreshAfter);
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
  public Identity getOldestNotReady() {
    // Picks the lowest _id among rows with ready = 0, the reverse ordering of getLastReady;
    // returns null once no row has ready set to 0.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReady);
        _tmpReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpReady,_tmpPpId,_tmpRefreshAfter);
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
  public void update(final Identity identity) {
    // Same transaction pattern as add, wrapped around the update adapter.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the identity and runs the UPDATE once. Its affected-row count is discarded,
      // so an update of a missing row passes silently.
      __updateAdapterOfIdentity.handle(identity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
