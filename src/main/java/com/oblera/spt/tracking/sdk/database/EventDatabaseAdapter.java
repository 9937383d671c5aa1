package com.oblera.spt.tracking.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.oblera.shared.events.schema.events.BaseRoutableEvent;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Database Adapter class for connecting events to a database.
 * <p>
 * {@link EventDatabaseHelper#onCreate(SQLiteDatabase)} is called when the SqliteDB has not been created.
 * <p>
 * {@link EventDatabaseHelper#onUpgrade(SQLiteDatabase, int, int)} is called whenever the SqliteDB version
 * is incremented. Remember to update it to the correct version after running an
 * ALTER TABLE TABLE_NAME ADD COLUMN … ; statement. The internal Android database version is located in {@link #DATABASE_VERSION}
 */
public class EventDatabaseAdapter {

    private static final String TAG = "EventDatabaseAdapter";
    public static final String COLUMN_PRIMARY_KEY = "_id";
    public static final String COLUMN_EVENT = "event";
    public static final String COLUMN_RETRY_COUNT = "retrycount";
    public static final String COLUMN_CREATED = "created";
    private static final String[] COLUMNS = new String[]{COLUMN_PRIMARY_KEY, COLUMN_EVENT, COLUMN_RETRY_COUNT, COLUMN_CREATED};
    private static final String DATABASE_NAME = "TrackingDatabase"; // the name of our database
    /**
     * Raising this calls onUpgrade, which drops every stored event.
     */
    private static final int DATABASE_VERSION = 2; // the version of the database
    private static final String EVENT_TABLE = "Event"; // the name for our event table
    // SQL Statement to create a new database.
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS Event " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "event TEXT," +
            "retrycount INTEGER DEFAULT 0," +
            "created DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";

    // SQL Statement, used for counting the event rows
    private static final String DATABASE_EVENT_ROW_COUNT = "SELECT COUNT(*) FROM " + EVENT_TABLE;

    // Where statement used for finding a specific id
    private static final String DATABASE_WHERE_ID_EQUALS = COLUMN_PRIMARY_KEY + " = ?";

    // Used in delete all events statement to delete all events
    private static final String DATABASE_GET_ROW_COUNT = "1";
    /**
     * Static, so every adapter instance shares one helper and one connection; close() on any
     * instance closes it for all of them.
     */
    private static EventDatabaseHelper databaseHelper;
    private static SQLiteDatabase sqliteDatabase; // a reference to the database
    private final Context context;

    /**
     * Constructor
     *
     * @param context The application context
     */
    public EventDatabaseAdapter(final Context context) {
        this.context = context;
    }

    /**
     * @return returns a boolean to check whether the DB is opened or not.
     */
    private boolean isOpened() {
        return databaseHelper != null && sqliteDatabase != null && sqliteDatabase.isOpen();
    }

    /**
     * Closes the helper db.
     */
    public void close() {

        // Closing the helper closes the database, but the reference is kept. That is why
        // isOpened() checks isOpen(), and the next open() builds a new helper.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    /**
     * @return returns the length of the database, could be 0 if empty.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(sqliteDatabase, EVENT_TABLE);
    }

    /**
     * Runs a sql delete query to delete all events from sqlite.
     */
    public int deleteAllEvents() {
        // A where clause of "1" makes delete report how many rows it removed.
        return sqliteDatabase.delete(EVENT_TABLE, DATABASE_GET_ROW_COUNT, null);
    }


    /**
     * Deletes an event row from the database based on a where statement which checks whether
     * a row with a specific id exists.
     *
     * @param id the id of the row to delete
     * @return true on success, otherwise false value
     */
    public boolean deleteById(long id) {
        // The id is the primary key, so at most one row matches; false means no row had that id.
        return sqliteDatabase.delete(EVENT_TABLE, DATABASE_WHERE_ID_EQUALS, new String[]{String.valueOf(id)}) == 1;
    }

    /**
     * @return Returns a cursor with all the existing events
     */
    public Cursor findAllEvents() {
        // There is no ORDER BY, so row order is whatever SQLite returns.
        return sqliteDatabase.query(EVENT_TABLE, COLUMNS, null, null, null, null, null);
    }

    /**
     * @param id Selection for where id equals id;
     * @return Null or the result of the id query.
     */
    @Nullable
    public Cursor findById(final long id) {
        return sqliteDatabase.query(EVENT_TABLE, COLUMNS, DATABASE_WHERE_ID_EQUALS, new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Checks to see whether the table has any items in it.
     *
     * @return true if empty otherwise false.
     */
    public boolean isEmpty() {
        Cursor cursor = null;
        try {
            // COUNT(*) always yields one row. The true fallback below is reached only if the
            // cursor is null or empty.
            cursor = sqliteDatabase.rawQuery(DATABASE_EVENT_ROW_COUNT, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) == 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Open the DB helper.
     *
     * @return return true if nothing goes wrong w/ the open statement.
     * @throws SQLException Could be thrown by SqliteOpenHelper:getWritableDatabase
     */
    @SuppressFBWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    public boolean open() throws SQLException {
        if (!isOpened()) {
            databaseHelper = new EventDatabaseHelper(context);
            // Creates or upgrades the schema on first use, and may throw SQLException.
            sqliteDatabase = databaseHelper.getWritableDatabase();
        }
        return isOpened();
    }

    /**
     * Stores an Event in the database
     *
     * @param event the event for the database to store
     * @return the id of the newly created entity or -1
     */
    public long storeEvent(BaseRoutableEvent event) {
        SPTLogContainer.logger.d(TAG, "Storing event " + event);
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT, event.serialize());
        // Only the event column is set; retrycount defaults to 0 and created to CURRENT_TIMESTAMP.
        // Insert returns -1 on failure instead of throwing.
        return sqliteDatabase.insert(EVENT_TABLE, null, values);
    }

    /**
     * Deletes all but the latest {@code max} events.
     */
    public int truncate(int max) {
        // Keeps the newest rows by created. ROWID breaks ties, because CURRENT_TIMESTAMP has
        // one-second resolution. For example, 5003 rows with max 5000 deletes the 3 oldest. A
        // negative max means no LIMIT in SQLite, so nothing is deleted.
        return sqliteDatabase.delete(EVENT_TABLE, "ROWID NOT IN ( SELECT ROWID FROM " + EVENT_TABLE + " ORDER BY " +
                COLUMN_CREATED + " DESC, ROWID DESC  LIMIT " + max + " )", new String[]{});
    }


    public boolean updateRetryCount(long id, int retryCount) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RETRY_COUNT, retryCount);
        // Returns false when no row has this id.
        return sqliteDatabase.update(EVENT_TABLE, values, DATABASE_WHERE_ID_EQUALS, new String[]{String.valueOf(id)}) == 1;
    }

    /**
     * Database helper class allowing us to access the database.
     */
    public static class EventDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Constructor.
         *
         * @param context The application Context
         */
        public EventDatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            SPTLogContainer.logger.d(TAG, DATABASE_CREATE);
            database.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            SPTLogContainer.logger.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
            // Upgrading drops the table and every queued event, then recreates it empty.
            database.execSQL("DROP TABLE IF EXISTS " + EVENT_TABLE);
            onCreate(database);
        }
    }
}
