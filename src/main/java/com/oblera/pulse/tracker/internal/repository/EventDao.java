/*
 * Room data-access contract for the Event table. insert is the write entry point. A new event with
 * no id and no identity goes through insertBody, which attaches it in SQL to the newest Identity
 * row. Every other event is written whole, replacing on conflict. Reads return events oldest
 * first, either per identity in batches of at most 100 or as the single oldest row.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class EventDao {

    public void insert(@NonNull Event event) throws SQLiteConstraintException {
        // Both values must be 0 for the SQL route. An event with id 0 and a set identity goes to
        // insertEvent and still receives a generated key there.
        if (event.id == 0 && event.identity == 0) {
            insertBody(event.body, event.isReady ? 1 : 0);
        } else {
            insertEvent(event);
        }
    }

    /**
     * REPLACE overwrites an existing row with the same _id instead of failing.
     */
    @Insert(onConflict=OnConflictStrategy.REPLACE)
    public abstract void insertEvent(@NonNull Event event);

    // The new event is attached to the most recently stored identity
    @Query("INSERT INTO `" + Event.TABLE_NAME + "` (`" + Event.COLUMN_BODY + "`, " +
            "`" + Event.COLUMN_READY + "`, " +
            "`" + Event.COLUMN_IDENTITY_REF + "`) " +
            "VALUES (:body, :ready, " +
            "(SELECT `_id` FROM `Identity` ORDER BY `_id` DESC LIMIT 1" +
            "))")
    @Transaction
    public abstract void insertBody(@NonNull String body, int ready);

    @Update(onConflict=OnConflictStrategy.REPLACE)
    public abstract void update(@NonNull List<Event> events);

    /**
     * Returns the 100 lowest-id events of that identity. There is no offset, so the same rows come
     * back until they are deleted or changed.
     */
    @Query("SELECT * FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " = :identity ORDER BY " + Event.COLUMN_ID + " ASC LIMIT 100")
    @NonNull
    public abstract List<Event> getEventsForIdentity(long identity);

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM " + Event.TABLE_NAME + " ORDER BY " + Event.COLUMN_ID + " ASC LIMIT 1")
    @Nullable
    public abstract Event getOldest();

    @Delete
    public abstract void delete(@NonNull List<Event> deleted);

    @Delete
    public abstract void delete(@NonNull Event deleted);

    /**
     * Removes all events of one identity in a single statement, regardless of the 100-row read
     * limit.
     */
    @Query("DELETE FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " = :identity")
    public abstract void deleteEventsForIdentity(long identity);
}
